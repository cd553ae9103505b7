/*
 * Converts JSON text from the backend into lists of app data objects. Each parser reads one named
 * array from the top-level object and builds one item per element. A failure on a single element
 * is logged and only that element is skipped; a failure on the whole text leaves the list empty,
 * so the three list parsers never return null. TestJson only logs fields from a fixed sample.
 */
package com.talbelix.contactapp;

import android.util.Log;

import com.talbelix.contactapp.data.SearchResultData;
import com.talbelix.contactapp.data.UserInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class JSonData {

    public static void TestJson()
    {
        try {
            String x = "{\"userlist\":[{\"user_id\":\"8D09FCFB28F04724959A0527F05E2944\",\"user_name\":\"张三\"},{\"user_id\":\"E7570ECED5724DA0BD4377009D42C15F\",\"user_name\":\"李四\"}],\"resultcode\":\"00001\"}";
            List<UserInfo> list = new ArrayList<UserInfo>();
            JSONObject json_data = new JSONObject(x);
            JSONArray jsa = json_data.getJSONArray("userlist");
            String resultcode = json_data.getString("resultcode");
            Log.d("TestXXXX",resultcode);
            for (int i =0;i < jsa.length();i++){
                JSONObject job = jsa.getJSONObject(i);
                Log.d("TestXXXX",job.getString("user_name"));
            }
        }catch (Exception e)
        {
            Log.e("Json Parser" , e.getMessage());
        }
    }

    public static List<UserInfo> getUserList(String x)
    {
        // Every field below is required: a missing key or a non-numeric userage throws inside the
        // per-item try, so that user is dropped entirely rather than kept half-filled.
        List<UserInfo> list = new ArrayList<UserInfo>();
        try {
            JSONObject json_data = new JSONObject(x);
            JSONArray jsa = json_data.getJSONArray("userlist");

            for (int i =0;i < jsa.length();i++){
                try {
                    JSONObject job = jsa.getJSONObject(i);
                    Log.d("TestXXXX",job.getString("user_name"));
                    UserInfo ui = new UserInfo();
                    ui.setUser_name(job.getString("user_name"));
                    ui.setMobile_phone(job.getString("mobile_phone"));
                    ui.setOffice_phone(job.getString("office_phone"));
                    ui.setCompany(job.getString("company"));
                    ui.setTitle(job.getString("title"));
                    ui.setResponsibilities(job.getString("responsibilities"));
                    // userage and working_yearsstrint are read as ints; org.json also converts
                    // strings that parse as numbers.
                    ui.setUserage(job.getInt("userage"));
                    ui.setEducation(job.getString("education"));
                    ui.setWorking_yearsstrint(job.getInt("working_yearsstrint"));
                    list.add(ui);
                }catch (Exception e)
                {
                    Log.e("JsonData1" , e.getMessage());
                }
            }
        }catch (Exception e)
        {
            Log.e("ParseJson" , e.getMessage());
        }
        return  list;
    }

    public static List<SearchResultData> getSearchQuhuaResult(String x)
    {
        List<SearchResultData> list = new ArrayList<SearchResultData>();
        try {
            JSONObject json_data = new JSONObject(x);
            // Each element supplies a civilregionalismcode and a civilregionalismname, copied into
            // one SearchResultData.
            JSONArray jsa = json_data.getJSONArray("civilregionalism");
            for (int i =0;i < jsa.length();i++){
                try {
                    JSONObject job = jsa.getJSONObject(i);
                    SearchResultData srd = new SearchResultData();
                    srd.setDistrictCode(job.getString("civilregionalismcode"));
                    srd.setDistrictName(job.getString("civilregionalismname"));
                    list.add(srd);
                }catch (Exception e)
                {
                    Log.e("JsonData1" , e.getMessage());
                }
            }
        }catch (Exception e)
        {
            Log.e("ParseJson" , e.getMessage());
        }
        return  list;
    }

    public static List<SearchResultData> getSearchContactResult(String x)
    {
        List<SearchResultData> list = new ArrayList<SearchResultData>();
        try {
            JSONObject json_data = new JSONObject(x);
            // Here the array sits under the key civilregionalismname, while its elements use the
            // same two keys as in getSearchQuhuaResult.
            JSONArray jsa = json_data.getJSONArray("civilregionalismname");
            for (int i =0;i < jsa.length();i++){
                try {
                    JSONObject job = jsa.getJSONObject(i);
                    SearchResultData srd = new SearchResultData();
                    srd.setDistrictCode(job.getString("civilregionalismcode"));
                    srd.setDistrictName(job.getString("civilregionalismname"));
                    list.add(srd);
                }catch (Exception e)
                {
                    Log.e("JsonData1" , e.getMessage());
                }
            }
        }catch (Exception e)
        {
            Log.e("ParseJson" , e.getMessage());
        }
        return  list;
    }
}
