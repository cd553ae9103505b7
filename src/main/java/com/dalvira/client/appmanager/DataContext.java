package com.dalvira.client.appmanager;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Process-wide holder of the app catalogue and its split into installed and not-installed entries.
 * The getters hand out these same list objects, and updateAppList clears and refills them in place
 * rather than replacing them.
 */
public class DataContext {
    /**
     * Created once by getInstance and shared from then on. Only the Context given on the first
     * call is kept; later contexts are ignored.
     */
    public static DataContext dataContext = null;
    private Context mContext = null;
    List<AppDataHolder>allAppList = new ArrayList<AppDataHolder>();
    List<AppDataHolder>installedList = new ArrayList<AppDataHolder>();
    List<AppDataHolder>uninstalledList = new ArrayList<AppDataHolder>();
    public DataContext(final Context context) {
        mContext = context;
    }

    /**
     * Creates the shared instance lazily under the class lock, so two threads calling at once
     * cannot both construct one. The context argument only matters on the first call.
     */
    public static DataContext getInstance(final Context context) {
        synchronized (DataContext.class) {
            if (dataContext == null){
                dataContext = new DataContext(context);
            }
        }
        return dataContext;
    }
    /**
     * Fills the catalogue only while it is empty, so repeated calls add nothing and never
     * duplicate entries. The order of the adds is the order both derived lists keep.
     */
    public void loadAppListInfo(){
        if(allAppList.isEmpty()){
            AppDataHolder test = new AppDataHolder();
            test.setDisplayName("村级报灾");
            test.setImagesrc(R.drawable.villiage_ui);
            test.setInstallImageSrc(R.drawable.village);;
            // This field holds an apk file name here, and the ten report entries share the same
            // one. The installed check uses the component name, not this field.
            test.setPackageName("disaterinstall.apk");
            // updateAppList compares this value with installed package names to decide which list
            // the entry goes to.
            test.setComponentName("com.talbelix.disaster.mobile.village");
            test.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.village");
            test.setStartActName("com.talbelix.disaster.mobile.village.activity.base.StartPageActivity");
            allAppList.add(test);

            AppDataHolder test1 = new AppDataHolder();
            test1.setDisplayName("乡镇报灾");
            test1.setImagesrc(R.drawable.town_ui);
            test1.setInstallImageSrc(R.drawable.town);
            test1.setPackageName("disaterinstall.apk");
            test1.setComponentName("com.talbelix.disaster.mobile.town");
            test1.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.town");
            test1.setStartActName("com.talbelix.disaster.mobile.town.home.StartPageActivity");
            allAppList.add(test1);

            AppDataHolder test2 = new AppDataHolder();
            test2.setDisplayName("县级报灾");
            test2.setImagesrc(R.drawable.county_ui);
            test2.setInstallImageSrc(R.drawable.county);
            test2.setPackageName("disaterinstall.apk");
            test2.setComponentName("com.talbelix.disaster.mobile.county");
            test2.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.county");
            test2.setStartActName("com.talbelix.disaster.mobile.county.home.StartPageActivity");
            allAppList.add(test2);

            AppDataHolder test3 = new AppDataHolder();
            test3.setDisplayName("市级报灾");
            test3.setImagesrc(R.drawable.city_ui);
            test3.setInstallImageSrc(R.drawable.city);
            test3.setPackageName("disaterinstall.apk");
            test3.setComponentName("com.talbelix.disaster.mobile.city");
            test3.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.city");
            test3.setStartActName("com.talbelix.disaster.mobile.city.home.StartPageActivity");
            allAppList.add(test3);

            AppDataHolder test4 = new AppDataHolder();
            test4.setDisplayName("省级报灾");
            test4.setImagesrc(R.drawable.province_ui);
            test4.setInstallImageSrc(R.drawable.province);
            test4.setPackageName("disaterinstall.apk");
            test4.setComponentName("com.talbelix.disaster.mobile.province");
            test4.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.province");
            test4.setStartActName("com.talbelix.disaster.mobile.province.home.StartPageActivity");
            allAppList.add(test4);

            AppDataHolder test5 = new AppDataHolder();
            test5.setDisplayName("村级[练习版]");
            test5.setImagesrc(R.drawable.villiage_ui_excercise);
            test5.setInstallImageSrc(R.drawable.village_exercise);
            test5.setPackageName("disaterinstall.apk");
            test5.setComponentName("com.talbelix.disaster.mobile.village.betas");
            test5.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.village.betas");
            test5.setStartActName("com.talbelix.disaster.mobile.village.activity.base.StartPageActivity");
            allAppList.add(test5);

            AppDataHolder test6 = new AppDataHolder();
            test6.setDisplayName("乡镇[练习版]");
            test6.setImagesrc(R.drawable.town_ui_exercise);
            test6.setInstallImageSrc(R.drawable.town_exercise);
            test6.setPackageName("disaterinstall.apk");
            test6.setComponentName("com.talbelix.disaster.mobile.town.betas");
            test6.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.town.betas");
            test6.setStartActName("com.talbelix.disaster.mobile.town.home.StartPageActivity");
            allAppList.add(test6);

            AppDataHolder test7 = new AppDataHolder();
            test7.setDisplayName("县级[练习版]");
            test7.setImagesrc(R.drawable.county_ui_erercise);
            test7.setInstallImageSrc(R.drawable.county_exercise);
            test7.setPackageName("disaterinstall.apk");
            test7.setComponentName("com.talbelix.disaster.mobile.county.betas");
            test7.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.county.betas");
            test7.setStartActName("com.talbelix.disaster.mobile.county.home.StartPageActivity");
            allAppList.add(test7);

            AppDataHolder test8 = new AppDataHolder();
            test8.setDisplayName("市级[练习版]");
            test8.setImagesrc(R.drawable.city_ui_exercise);
            test8.setInstallImageSrc(R.drawable.city_exercise);
            test8.setPackageName("disaterinstall.apk");
            test8.setComponentName("com.talbelix.disaster.mobile.city.betas");
            test8.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.city.betas");
            test8.setStartActName("com.talbelix.disaster.mobile.city.home.StartPageActivity");
            allAppList.add(test8);

            AppDataHolder test9 = new AppDataHolder();
            test9.setDisplayName("省级[练习版]");
            test9.setImagesrc(R.drawable.province_ui_excercise);
            test9.setInstallImageSrc(R.drawable.province_exercise);
            test9.setPackageName("disaterinstall.apk");
            test9.setComponentName("com.talbelix.disaster.mobile.province.betas");
            test9.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.talbelix.disaster.mobile.province.betas");
            test9.setStartActName("com.talbelix.disaster.mobile.province.home.StartPageActivity");
            allAppList.add(test9);

            AppDataHolder test10 = new AppDataHolder();
            test10.setDisplayName("人员搜救搜救端");
            test10.setImagesrc(R.drawable.app_icon_sou_ui);
            test10.setInstallImageSrc(R.drawable.app_icon_sou);
            test10.setPackageName("人员搜救搜救端.apk");
            test10.setComponentName("cn.piespace.peoplerescuesj");
            test10.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=cn.piespace.peoplerescuesj");
            test10.setStartActName("cn.piespace.peoplerescuesj.ui.activity.setting.SplashActivity");
            allAppList.add(test10);

            AppDataHolder test11 = new AppDataHolder();
            test11.setDisplayName("人员搜救呼救端");
            test11.setImagesrc(R.drawable.app_icon_hu_ui);
            test11.setInstallImageSrc(R.drawable.app_icon_hu);
            test11.setPackageName("人员搜救呼救端.apk");
            test11.setComponentName("cn.piespace.peoplerescuehj");
            test11.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=cn.piespace.peoplerescuehj");
            test11.setStartActName("cn.piespace.peoplerescuesj.ui.activity.setting.SplashActivity");
            allAppList.add(test11);

            AppDataHolder test12 = new AppDataHolder();
            test12.setDisplayName("北斗车载导航");
            test12.setImagesrc(R.drawable.app_icon_car_ui);
            test12.setInstallImageSrc(R.drawable.app_icon_car);
            test12.setPackageName("北斗车载导航.apk");
            test12.setComponentName("cn.piespace.carnavi");
            test12.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=cn.piespace.carnavi");
            test12.setStartActName("cn.piespace.peoplerescuesj.ui.SplashActivity");
            allAppList.add(test12);

            AppDataHolder test13 = new AppDataHolder();
            test13.setDisplayName("灾情决策指挥");
            test13.setImagesrc(R.drawable.app_icon_fire_ui);
            test13.setInstallImageSrc(R.drawable.app_icon_fire);
            test13.setPackageName("灾情决策指挥.apk");
            test13.setComponentName("cn.piespace.disasterpolicy");
            test13.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=cn.piespace.disasterpolicy");
            test13.setStartActName("cn.piespace.peoplerescuesj.ui.SplashActivity");
            allAppList.add(test13);

            AppDataHolder test14 = new AppDataHolder();
            test14.setDisplayName("物资调度管理");
            test14.setImagesrc(R.drawable.app_icon_zh_ui);
            test14.setInstallImageSrc(R.drawable.app_icon_zh);
            test14.setPackageName("物资调度.apk");
            test14.setComponentName("com.piespace.rawcolud.metrailsdispatch");
            test14.setDownloadURL("http://a.app.qq.com/o/simple.jsp?pkgname=com.piespace.rawcolud.metrailsdispatch");
            test14.setStartActName(" com.piespace.rawcolud.metrailsdispatch.LoginActivity");
            allAppList.add(test14);
        }
    }
    /**
     * Sorts every catalogue entry into installedList or uninstalledList. Call loadAppListInfo
     * first; with an empty catalogue both lists end up empty.
     */
    public void updateAppList(){
        try {
            // Both lists are cleared before the context check, so a null context leaves both empty
            // instead of stale.
            installedList.clear();
            uninstalledList.clear();
            if (mContext != null) {
                // Flag 0 asks for basic package info only; the loop reads nothing but packageName.
                List<PackageInfo> packages = mContext.getPackageManager().getInstalledPackages(0);
                // The cost is catalogue size times installed packages. With 15 entries and 200
                // packages, that is at most 3000 comparisons.
                for (int i = 0; i < this.allAppList.size(); i++) {
                    AppDataHolder api = this.allAppList.get(i);
                    boolean installed = false;
                    for (PackageInfo pi : packages) {
                        // Matching ignores case, and the first match stops the inner scan.
                        if (pi.packageName.equalsIgnoreCase(api.getComponentName())) {
                            installed = true;
                            break;
                        }
                    }
                    if (installed) {
                        installedList.add(api);
                    } else {
                        uninstalledList.add(api);
                    }
                }
            }
        }catch (Exception e){
            // An exception is only logged. Entries sorted before the failure stay, so the lists
            // can be partly filled.
            e.printStackTrace();
        }
    }

    /**
     * Returns the live list, not a copy. Anyone holding it sees the contents change on the next
     * updateAppList.
     */
    public List<AppDataHolder> getInstalledList() {
        return installedList;
    }

    public List<AppDataHolder> getUnnstalledList() {
        return uninstalledList;
    }
}
