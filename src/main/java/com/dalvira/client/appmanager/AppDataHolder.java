/*
 * Holds the data for one app entry shown by AppListActivity. Installed and not-installed entries
 * share the type: a tap on an installed entry reads componentName to launch it, and a tap on a
 * not-installed entry reads downloadURL to open it. Every field is set through plain setters, with
 * no checks.
 */
package com.dalvira.client.appmanager;

public class AppDataHolder {
    private String componentName;
    private String displayName;
    private String packageName;
    private String startActName;
    /**
     * Both image fields are plain ints that the shown code never reads. They stay 0 until their
     * setter is called.
     */
    private int imagesrc;
    private int installImageSrc;
    /**
     * Starts as false; nothing else here changes it except the setter.
     */
    private boolean downloadStats = false;
    private String downloadURL;

    public String getStartActName() {
        return startActName;
    }

    public void setStartActName(String startActName) {
        this.startActName = startActName;
    }

    public boolean isDownloadStats() {
        return downloadStats;
    }

    public void setDownloadStats(boolean downloadStats) {
        this.downloadStats = downloadStats;
    }

    public String getDownloadURL() {
        return downloadURL;
    }

    public void setDownloadURL(String downloadURL) {
        this.downloadURL = downloadURL;
    }

    /**
     * The no-arg constructor leaves every String field null and both ints 0, so callers must fill
     * in the fields through the setters before use.
     */
    public AppDataHolder() {
    }

    public int getImagesrc() {
        return imagesrc;
    }

    public void setImagesrc(int imagesrc) {
        this.imagesrc = imagesrc;
    }

    public int getInstallImageSrc() {
        return installImageSrc;
    }

    public void setInstallImageSrc(int installImageSrc) {
        this.installImageSrc = installImageSrc;
    }

    public String getComponentName() {
        return componentName;
    }

    public void setComponentName(String componentName) {
        this.componentName = componentName;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }
}
