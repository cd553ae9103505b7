/*
 * Keeps one static list of RowData rows shared by all callers. Constructing an instance or calling
 * setList replaces it, and getList fills a null list with sample rows from genTestData.
 */
package com.talbelix.contactapp.data;

import java.util.ArrayList;

public class ViewListData {

    private static  ArrayList<RowData>  list ;

    public ViewListData(ArrayList<RowData> alist ) {
        list = alist;

    }

    public static ArrayList<RowData> getList() {

        if(list == null) {
                 genTestData();
        }

        return list;
    }

    public   static   void setList(ArrayList<RowData> alist) {
        list = alist;
    }

    /**
     * Appends three sample rows on each call, creating the list only if it is null; the first two
     * share code 00001, and the third has no code or level set.
     */
    public static  void  genTestData(){
        if(list ==  null){
            list = new ArrayList<RowData> ();

        }
        RowData row = new RowData();
        row.setName("BeiJing");
        row.setCode("00001");
        row.setLevel("1");
        row.setUserFlag("1");
        row.setDownloadFlag("2");
        list.add(row);

        RowData row1 = new RowData();
        row1.setName("ShanngHai");
        row1.setCode("00001");
        row1.setLevel("1");
        row1.setUserFlag("1");
        row1.setDownloadFlag("2");
        list.add(row1);

        RowData row2 = new RowData();
        row2.setName("ShangDong");
        row2.setUserFlag("1");
        row2.setDownloadFlag("2");
        list.add(row2);
    }



}
