package com.talbelix.contactapp.data;

/**
 * One region found by a search: its code and name.
 */
public class SearchResultData {
    private String districtCode;
    private String districtName;

    public String getDistrictCode() {
        return districtCode;
    }

    public void setDistrictCode(String districtCode) {
        this.districtCode = districtCode;
    }

    public String getDistrictName() {
        return districtName;
    }

    public void setDistrictName(String districtName) {
        this.districtName = districtName;
    }
}
