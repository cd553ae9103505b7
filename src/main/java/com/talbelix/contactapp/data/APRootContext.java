/*
 * Keeps a process-wide province tree in static fields and builds flat display lists from it.
 * initRootContext fills rootList and rootHash from ProvinceParserTest.parseAllProvince.
 * convertToList must run after that, because it reads rootList to splice the selected branch in
 * among the root entries. The setters replace the shared collections for every caller.
 */
package com.talbelix.contactapp.data;

import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.talbelix.contactapp.CLAdapter;
import com.talbelix.disaster.bean.CountryBean;
import com.talbelix.disaster.bean.CountyBean;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.talbelix.disaster.bean.quhua;
import com.talbelix.disaster.xmlparser.ProvinceParserTest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class APRootContext {


    private   static List<TalbeLixNode>  rootList = new ArrayList<TalbeLixNode>();

    /**
     * Maps each top-level node's code to its node; when two nodes share a code, the later put
     * wins.
     */
    private  static HashMap<String ,TalbeLixNode>  rootHash = new HashMap<String ,TalbeLixNode>();

    public static HashMap<String, TalbeLixNode> getRootHash() {
        return rootHash;
    }

    public static void setRootHash(HashMap<String, TalbeLixNode> rootHash) {
        APRootContext.rootHash = rootHash;
    }

    public static List<TalbeLixNode> getRootList() {
        return rootList;
    }

    public static void setRootList(List<TalbeLixNode> rootList) {
        APRootContext.rootList = rootList;
    }



    /**
     * Adds each parsed node to rootHash without clearing it, so entries from an earlier call
     * remain, then makes the parsed list the new rootList.
     */
    public static void initRootContext( AppCompatActivity la) {
        List<TalbeLixNode> list = ProvinceParserTest.parseAllProvince(la);
        for (TalbeLixNode o : list) {
            rootHash.put(o.getCode() ,o);
        }


        if (null != list) {
            Log.d("@@@MainAct","Init Province Root Context is OK " + list.size());

        }
        rootList = list;

    }



    /**
     * Returns the root list with one root entry swapped for the expanded branch of currNode: its
     * non-quhua ancestors root-first, then currNode, then its children. The adapter argument is
     * not used here.
     */
    public static  ArrayList<TalbeLixNode> convertToList(CLAdapter adapter, TalbeLixNode currNode) {
        Log.d("ConvertDataModel", "&&& start");

        ArrayList<TalbeLixNode>   retList = new ArrayList<>();

        ArrayList<TalbeLixNode> tlist = new ArrayList<>();

        TalbeLixNode parentNode = currNode.getParent();
        while (parentNode != null) {
            if (!(parentNode instanceof  quhua)) {
                tlist.add(0, parentNode);
            }
            parentNode = parentNode.getParent();
        }
        tlist.add(currNode);
        List<TalbeLixNode> child = currNode.getChilds();
        if (child != null) {
            for (TalbeLixNode indexNode : child) {
                tlist.add(indexNode);
            }
        }

        TalbeLixNode tNode =tlist.get(0) ;

        List<TalbeLixNode> rootList = APRootContext.getRootList();

        int size = rootList.size();


        // replace the root entry of the current branch with the expanded branch
        for (int i = 0; i <size ; i++) {

            // Example: roots [A, B, C] and currNode b1 under B with children x, y give tlist [B,
            // b1, x, y] and a result of [A, B, b1, x, y, C].
            if (rootList.get(i).getCode().equals(tNode.getCode())) {
                retList.addAll(i,tlist);
            }else{
                retList.add( rootList.get(i) );
            }
        }
        return retList;
    }

    //  parent is county and child is town list
    public   static   void chaintoParent(TalbeLixNode parent ,TalbeLixNode currNode)
    {
        // Casts each child of currNode to CountryBean and parent to CountyBean; a failed cast or a
        // null child list is caught and logged, and parent is then left without the new list.
        try {
            ArrayList<CountryBean> ctList = new ArrayList<>();
            for (TalbeLixNode tnode : currNode.getChilds()) {
                CountryBean ctry = (CountryBean) tnode;
                ctList.add(ctry);

            }
            ((CountyBean) parent).setCountrys(ctList);
        }catch(Exception e){
            Log.e("ChainToParent",e.getMessage());
        }

    }



}
