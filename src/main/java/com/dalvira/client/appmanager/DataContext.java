/*
 * Holds one shared catalog of fixed app entries and splits it into installed and not-installed
 * lists by checking the device's package manager. getInstance creates the single instance on its
 * first call. loadAppListInfo must then fill allAppList, and updateAppList must run after it,
 * since it only sorts what allAppList already holds. The two result lists are fields that
 * updateAppList clears and refills in place, and the getters hand out those same list objects, so
 * anything holding them sees each refresh.
 */
package com.dalvira.client.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

public class DataContext {
    /**
     * The shared instance; it stays null until the first getInstance call.
     */
    public static DataContext dataContext = null;
    /**
     * Used only by updateAppList to reach the package manager; if it is null, updateAppList leaves
     * both result lists empty.
     */
    private Context mContext = null;
    /**
     * Master catalog, in the order entries are added; loadAppListInfo fills it, and updateAppList
     * reads it but never changes it.
     */
    List<AppDataHolder>allAppList = new ArrayList<AppDataHolder>();
    /**
     * Entries of allAppList whose component name matches an installed package, kept in catalog
     * order.
     */
    List<AppDataHolder>installedList = new ArrayList<AppDataHolder>();
    /**
     * The remaining entries of allAppList, also in catalog order; after a full updateAppList run,
     * this list and installedList together cover the catalog once.
     */
    List<AppDataHolder>uninstalledList = new ArrayList<AppDataHolder>();
    public DataContext(final Context context) {
        mContext = context;
    }

    /**
     * The lock on the class stops two threads calling at once from each building an instance. Only
     * the first call's context is kept; later calls return the existing instance and ignore their
     * argument.
     */
    public static DataContext getInstance(final Context context) {
        synchronized (DataContext.class) {
            // The check and the creation both happen inside the lock, so a second thread waiting
            // on it sees the field already set and skips creation.
            if (dataContext == null){
                dataContext = new DataContext(context);
            }
        }
        return dataContext;
    }
    /**
     * Fills the catalog with fifteen hard-coded entries: five entries from village to province,
     * their five exercise versions, then five further apps.
     */
    public void loadAppListInfo(){
        // With this guard the body runs only once; a later call finds the list non-empty and adds
        // nothing, so entries are never duplicated.
        if(allAppList.isEmpty()){
            // Imagesrc is the icon UninstalledListAdapter draws, and InstallImageSrc is the one
            // InstalledListAdapter draws. ComponentName is the package name that updateAppList
            // compares against the installed packages.
            AppDataHolder village = new AppDataHolder();
            village.setDisplayName("村级报灾");
            village.setImagesrc(R.drawable.villiage_ui);
            village.setInstallImageSrc(R.drawable.village);
            village.setPackageName("disaterinstall.apk");
            village.setComponentName("com.talbelix.disaster.mobile.village");
            village.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.village");
            village.setStartActName("com.talbelix.disaster.mobile.village.activity.base.StartPageActivity");
            allAppList.add(village);

            AppDataHolder town = new AppDataHolder();
            town.setDisplayName("乡镇报灾");
            town.setImagesrc(R.drawable.town_ui);
            town.setInstallImageSrc(R.drawable.town);
            town.setPackageName("disaterinstall.apk");
            town.setComponentName("com.talbelix.disaster.mobile.town");
            town.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.town");
            town.setStartActName("com.talbelix.disaster.mobile.town.home.StartPageActivity");
            allAppList.add(town);

            AppDataHolder county = new AppDataHolder();
            county.setDisplayName("县级报灾");
            county.setImagesrc(R.drawable.county_ui);
            county.setInstallImageSrc(R.drawable.county);
            county.setPackageName("disaterinstall.apk");
            county.setComponentName("com.talbelix.disaster.mobile.county");
            county.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.county");
            county.setStartActName("com.talbelix.disaster.mobile.county.home.StartPageActivity");
            allAppList.add(county);

            AppDataHolder city = new AppDataHolder();
            city.setDisplayName("市级报灾");
            city.setImagesrc(R.drawable.city_ui);
            city.setInstallImageSrc(R.drawable.city);
            city.setPackageName("disaterinstall.apk");
            city.setComponentName("com.talbelix.disaster.mobile.city");
            city.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.city");
            city.setStartActName("com.talbelix.disaster.mobile.city.home.StartPageActivity");
            allAppList.add(city);

            AppDataHolder province = new AppDataHolder();
            province.setDisplayName("省级报灾");
            province.setImagesrc(R.drawable.province_ui);
            province.setInstallImageSrc(R.drawable.province);
            province.setPackageName("disaterinstall.apk");
            province.setComponentName("com.talbelix.disaster.mobile.province");
            province.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.province");
            province.setStartActName("com.talbelix.disaster.mobile.province.home.StartPageActivity");
            allAppList.add(province);

            // Each exercise entry reuses the start activity name of its counterpart but has its
            // own component name. updateAppList can therefore count a level version and its
            // exercise version as installed or missing independently.
            AppDataHolder villageExercise = new AppDataHolder();
            villageExercise.setDisplayName("村级[练习版]");
            villageExercise.setImagesrc(R.drawable.villiage_ui_excercise);
            villageExercise.setInstallImageSrc(R.drawable.village_exercise);
            villageExercise.setPackageName("disaterinstall.apk");
            villageExercise.setComponentName("com.talbelix.disaster.mobile.village.betas");
            villageExercise.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.village.betas");
            villageExercise.setStartActName("com.talbelix.disaster.mobile.village.activity.base.StartPageActivity");
            allAppList.add(villageExercise);

            AppDataHolder townExercise = new AppDataHolder();
            townExercise.setDisplayName("乡镇[练习版]");
            townExercise.setImagesrc(R.drawable.town_ui_exercise);
            townExercise.setInstallImageSrc(R.drawable.town_exercise);
            townExercise.setPackageName("disaterinstall.apk");
            townExercise.setComponentName("com.talbelix.disaster.mobile.town.betas");
            townExercise.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.town.betas");
            townExercise.setStartActName("com.talbelix.disaster.mobile.town.home.StartPageActivity");
            allAppList.add(townExercise);

            AppDataHolder countyExercise = new AppDataHolder();
            countyExercise.setDisplayName("县级[练习版]");
            countyExercise.setImagesrc(R.drawable.county_ui_erercise);
            countyExercise.setInstallImageSrc(R.drawable.county_exercise);
            countyExercise.setPackageName("disaterinstall.apk");
            countyExercise.setComponentName("com.talbelix.disaster.mobile.county.betas");
            countyExercise.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.county.betas");
            countyExercise.setStartActName("com.talbelix.disaster.mobile.county.home.StartPageActivity");
            allAppList.add(countyExercise);

            AppDataHolder cityExercise = new AppDataHolder();
            cityExercise.setDisplayName("市级[练习版]");
            cityExercise.setImagesrc(R.drawable.city_ui_exercise);
            cityExercise.setInstallImageSrc(R.drawable.city_exercise);
            cityExercise.setPackageName("disaterinstall.apk");
            cityExercise.setComponentName("com.talbelix.disaster.mobile.city.betas");
            cityExercise.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.city.betas");
            cityExercise.setStartActName("com.talbelix.disaster.mobile.city.home.StartPageActivity");
            allAppList.add(cityExercise);

            AppDataHolder provinceExercise = new AppDataHolder();
            provinceExercise.setDisplayName("省级[练习版]");
            provinceExercise.setImagesrc(R.drawable.province_ui_excercise);
            provinceExercise.setInstallImageSrc(R.drawable.province_exercise);
            provinceExercise.setPackageName("disaterinstall.apk");
            provinceExercise.setComponentName("com.talbelix.disaster.mobile.province.betas");
            provinceExercise.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.province.betas");
            provinceExercise.setStartActName("com.talbelix.disaster.mobile.province.home.StartPageActivity");
            allAppList.add(provinceExercise);

            AppDataHolder searchRescue = new AppDataHolder();
            searchRescue.setDisplayName("人员搜救搜救端");
            searchRescue.setImagesrc(R.drawable.app_icon_sou_ui);
            searchRescue.setInstallImageSrc(R.drawable.app_icon_sou);
            searchRescue.setPackageName("人员搜救搜救端.apk");
            searchRescue.setComponentName("cn.piespace.peoplerescuesj");
            searchRescue.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=cn.piespace.peoplerescuesj");
            searchRescue.setStartActName("cn.piespace.peoplerescuesj.ui.activity.setting.SplashActivity");
            allAppList.add(searchRescue);

            AppDataHolder callForHelp = new AppDataHolder();
            callForHelp.setDisplayName("人员搜救呼救端");
            callForHelp.setImagesrc(R.drawable.app_icon_hu_ui);
            callForHelp.setInstallImageSrc(R.drawable.app_icon_hu);
            callForHelp.setPackageName("人员搜救呼救端.apk");
            callForHelp.setComponentName("cn.piespace.peoplerescuehj");
            callForHelp.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=cn.piespace.peoplerescuehj");
            callForHelp.setStartActName("cn.piespace.peoplerescuesj.ui.activity.setting.SplashActivity");
            allAppList.add(callForHelp);

            AppDataHolder carNavigation = new AppDataHolder();
            carNavigation.setDisplayName("北斗车载导航");
            carNavigation.setImagesrc(R.drawable.app_icon_car_ui);
            carNavigation.setInstallImageSrc(R.drawable.app_icon_car);
            carNavigation.setPackageName("北斗车载导航.apk");
            carNavigation.setComponentName("cn.piespace.carnavi");
            carNavigation.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=cn.piespace.carnavi");
            carNavigation.setStartActName("cn.piespace.peoplerescuesj.ui.SplashActivity");
            allAppList.add(carNavigation);

            AppDataHolder disasterCommand = new AppDataHolder();
            disasterCommand.setDisplayName("灾情决策指挥");
            disasterCommand.setImagesrc(R.drawable.app_icon_fire_ui);
            disasterCommand.setInstallImageSrc(R.drawable.app_icon_fire);
            disasterCommand.setPackageName("灾情决策指挥.apk");
            disasterCommand.setComponentName("cn.piespace.disasterpolicy");
            disasterCommand.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=cn.piespace.disasterpolicy");
            disasterCommand.setStartActName("cn.piespace.peoplerescuesj.ui.SplashActivity");
            allAppList.add(disasterCommand);

            AppDataHolder materialDispatch = new AppDataHolder();
            materialDispatch.setDisplayName("物资调度管理");
            materialDispatch.setImagesrc(R.drawable.app_icon_zh_ui);
            materialDispatch.setInstallImageSrc(R.drawable.app_icon_zh);
            materialDispatch.setPackageName("物资调度.apk");
            materialDispatch.setComponentName("com.piespace.rawcolud.metrailsdispatch");
            materialDispatch.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.piespace.rawcolud.metrailsdispatch");
            materialDispatch.setStartActName(" com.piespace.rawcolud.metrailsdispatch.LoginActivity");
            allAppList.add(materialDispatch);
        }
    }
    /**
     * Rebuilds installedList and uninstalledList from allAppList by taking one snapshot of
     * installed packages and testing each catalog entry against it. Example: if only the town and
     * carNavigation packages are installed, installedList becomes [town, carNavigation], and
     * uninstalledList holds the other thirteen in catalog order.
     */
    public void updateAppList(){
        try {
            // Clearing first keeps repeated calls from piling up duplicates. It also means that if
            // a later step throws, the lists hold only what was added before the failure.
            installedList.clear();
            uninstalledList.clear();
            if (mContext != null) {
                // Flag 0 asks for basic package info only; packageName is all the loop needs.
                List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
                for (int i = 0; i < this.allAppList.size(); i++) {
                    AppDataHolder api = this.allAppList.get(i);
                    boolean installed = false;
                    for (PackageInfo pi : packages) {
                        // The match ignores case but is otherwise exact, comparing the whole
                        // package name with getComponentName.
                        if (pi.packageName.equalsIgnoreCase(api.getComponentName())) {
                            installed = true;
                            // One match is enough to place the entry, so the scan of the remaining
                            // packages stops here.
                            break;
                        }
                    }
                    // Each entry goes to exactly one of the two lists, so their sizes add up to
                    // the size of allAppList.
                    if (installed) {
                        installedList.add(api);
                    } else {
                        uninstalledList.add(api);
                    }
                }
            }
        }catch (Exception e){
            // Any failure, such as one from the package manager, is only printed; no exception
            // reaches the caller.
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy; its contents change on each updateAppList call.
     */
    public List<AppDataHolder> getInstalledList() {
        return installedList;
    }

    /**
     * This is the live list as well, cleared and refilled by every updateAppList call.
     */
    public List<AppDataHolder> getUninstalledList() {
        return uninstalledList;
    }
}
