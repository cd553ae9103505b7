/*
 * Holds one row's name, code, level, user flag and download flag as strings, each filled through
 * its own setter and each null until that setter runs.
 */
package com.talbelix.contactapp.data;

/**
 * One row of ViewListData.
 */
public class RowData {
    private String name;
    private String code;
    private String level;
    private String userFlag;
    private String downloadFlag;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLevel(String level) {
        this.level = level;
    }

    public void setUserFlag(String userFlag) {
        this.userFlag = userFlag;
    }

    public void setDownloadFlag(String downloadFlag) {
        this.downloadFlag = downloadFlag;
    }
}
