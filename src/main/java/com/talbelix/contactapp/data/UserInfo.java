/*
 * Carries one contact's details as plain fields, each with a getter and a setter: seven strings
 * for name, two phones, company, title, responsibilities and education, and two ints for age and
 * working years.
 */
package com.talbelix.contactapp.data;

/**
 * One contact of a region, with the fields JSonData.getUserList reads.
 */
public class UserInfo {
    private String user_name;
    private String mobile_phone;
    private String office_phone;
    private String company;
    private String title;
    private String responsibilities;
    /**
     * Age is an int, so it reads 0 until setUserage runs, while the string fields read null.
     */
    private int userage;
    private String education;
    /**
     * Years of work, also an int that starts at 0; its accessors keep the field's spelling, as
     * getWorking_yearsstrint.
     */
    private int working_yearsstrint;

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getMobile_phone() {
        return mobile_phone;
    }

    public void setMobile_phone(String mobile_phone) {
        this.mobile_phone = mobile_phone;
    }

    public String getOffice_phone() {
        return office_phone;
    }

    public void setOffice_phone(String office_phone) {
        this.office_phone = office_phone;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getResponsibilities() {
        return responsibilities;
    }

    public void setResponsibilities(String responsibilities) {
        this.responsibilities = responsibilities;
    }

    public int getUserage() {
        return userage;
    }

    public void setUserage(int userage) {
        this.userage = userage;
    }

    public String getEducation() {
        return education;
    }

    public void setEducation(String education) {
        this.education = education;
    }

    public int getWorking_yearsstrint() {
        return working_yearsstrint;
    }

    public void setWorking_yearsstrint(int working_yearsstrint) {
        this.working_yearsstrint = working_yearsstrint;
    }
}
