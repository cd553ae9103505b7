/*
 * Holds the static state behind the region list screen: the quhua root node, a level code, a
 * regional code string, town lists cached by county code and contact lists keyed by region code.
 * convertToList flattens the tree around a selected node into the rows an adapter shows. For a
 * county with no loaded towns, it either uses the cached list or starts a TownQueryTask.
 * chainTownToCtx locates a node by code with breadthFirst and attaches fetched towns to it, while
 * the convertHolder methods color and label view holders by node level.
 */
package com.talbelix.contactapp.data;

import android.graphics.Color;
import android.util.Log;
import android.view.View;

import com.talbelix.contactapp.CLAdapter;
import com.talbelix.contactapp.CLViewHolder;
import com.talbelix.contactapp.TownQueryTask;
import com.talbelix.contactapp.UIListViewHolder;
import com.talbelix.disaster.bean.CountryBean;
import com.talbelix.disaster.bean.CountyBean;
import com.talbelix.disaster.bean.TalbeLixNode;
import com.talbelix.disaster.bean.quhua;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Stack;

public class CLRootContext {

    /**
     * Root of the region tree; getRootNode returns this same object, and convertToList falls back
     * to it when given no node.
     */
    private static  quhua aquhua  ;
    private     static  String       level = "1";
    private     static  String       civilRegionalismCode= "";

    /**
     * Town lists keyed by county code, read by convertToList before it falls back to a
     * TownQueryTask.
     */
    private     static  HashMap<String,List<TalbeLixNode>>  ctMap = new HashMap<String,List<TalbeLixNode>>();
    /**
     * Contact lists keyed by region code, reached only through putUserList and getUserList, both
     * synchronized on the class.
     */
    private     static  HashMap<String,List<UserInfo>>  contactMap = new HashMap<String,List<UserInfo>>();

    public static quhua getAquhua() {
        return aquhua;
    }

    public   static  void setAquhua(quhua aquhua) {
        CLRootContext.aquhua = aquhua;
    }

    public  static   TalbeLixNode getRootNode() {
        return aquhua;
    }

    public static String getCivilRegionalismCode() {
        return civilRegionalismCode;
    }

    public static void setCivilRegionalismCode(String civilRegionalismCode) {
        CLRootContext.civilRegionalismCode = civilRegionalismCode;
    }

    public static  void  setLevelCode(String level) {
        CLRootContext.level = level;
    }


    public static  String  getLevelCode(){
        return level;
    }

    /*
        获得当前对象的level 给不同的级别设置不用的颜色
     */
    // holder: 当前holder  obj: 当前list对象 currView 当前view
    public   static   void   convertHolder(final CLViewHolder curr, TalbeLixNode node, View currView) {
        // Levels 1 to 4 get progressively lighter backgrounds, with white text on the two darkest.
        // Any other level leaves the view's colors as they were, and the name is set in every
        // case.
        String level = node.getLevel();

        // 设置背景颜色
        if (level.equals("1")) {
                currView.setBackgroundColor(Color.parseColor("#6097E2"));
                curr.name.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(level.equals("2")){
                    currView.setBackgroundColor(Color.parseColor("#86B6F7"));
                    curr.name.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(level.equals("3")){
                    currView.setBackgroundColor(Color.parseColor("#D3E6FA"));
                    curr.name.setTextColor(Color.parseColor("#5384c7"));
        }else if(level.equals("4")){
                    currView.setBackgroundColor(Color.parseColor("#E7F2FF"));
                    curr.name.setTextColor(Color.parseColor("#6197e2"));

            }
            curr.name.setText(converName(node.getName(), node.getLevel()));


    }

    public   static   void   convertHolderTwo(final CLViewHolder curr, TalbeLixNode node, View currView) {
        String level = node.getLevel();
        // Level 0 gets the same colors as level 1; this check stands apart from the chain below,
        // which sets nothing further for 0.
        if (level.equals("0")) {
            currView.setBackgroundColor(Color.parseColor("#6097E2"));
            curr.name.setTextColor(Color.parseColor("#FFFFFF"));
            curr.code.setTextColor(Color.parseColor("#FFFFFF"));
        }

        if (level.equals("1")) {
            currView.setBackgroundColor(Color.parseColor("#6097E2"));
            curr.name.setTextColor(Color.parseColor("#FFFFFF"));
            curr.code.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(level.equals("2")){
            currView.setBackgroundColor(Color.parseColor("#86B6F7"));
            curr.name.setTextColor(Color.parseColor("#FFFFFF"));
            curr.code.setTextColor(Color.parseColor("#FFFFFF"));
        }else if(level.equals("3")){
            currView.setBackgroundColor(Color.parseColor("#D3E6FA"));
            curr.name.setTextColor(Color.parseColor("#5384c7"));
            curr.code.setTextColor(Color.parseColor("#5384c7"));
        }else if(level.equals("4")){
            currView.setBackgroundColor(Color.parseColor("#E7F2FF"));
            curr.name.setTextColor(Color.parseColor("#6197e2"));
            curr.code.setTextColor(Color.parseColor("#5384c7"));

        }

        // The name is shortened for provinces, and the code loses six trailing zeros; see the two
        // helpers below.
        curr.name.setText(convertName4District(node.getName(), node.getLevel()));
        curr.code.setText(convertCode4District(node.getCode()));


    }


    /**
     * Shortens only level 1 names: any three-character name loses its last character, so 河北省
     * becomes 河北, and six longer names map to fixed short forms. Other levels and a null name come
     * back as given.
     */
    public static String  convertName4District(String origName ,String level){
        if(level.equals("1")){
            if(null != origName){
                String retStr = origName ;

                if(origName.length() == 3){
                            retStr  = origName.substring(0,2);
                }
                if(origName.equals("黑龙江省")){
                        retStr =  "黑龙江";
                }else if(origName.equals("新疆维吾尔自治区")){
                      retStr =  "新疆";
                }else if(origName.equals("宁夏回族自治区")){
                    retStr =  "宁夏";
                }else if(origName.equals("西藏自治区")){
                    retStr =  "西藏";
                }else if(origName.equals("广西壮族自治区")){
                    retStr =  "广西";
                }else if(origName.equals("内蒙古自治区")){
                    return "内蒙古";
                }
                return retStr;
            }
        }
        return origName;
    }

    /**
     * Null and 6-character codes return unchanged. A 12-character code whose last six characters
     * are 000000 returns its first six, so 110100000000 becomes 110100, while 110101001000 stays
     * whole.
     */
    public static String  convertCode4District(String origCode  ){

        String retCode = origCode ;

        if(null == origCode){
            return retCode;
        }
        int len = origCode.length();
        if (len == 6) {
            return retCode;
        }else if(len == 12){

            String sufCode = "";
            try {
                sufCode = origCode.substring(6, 12);
                if(sufCode.equals("000000")){
                    retCode = origCode.substring(0, 6);
                    return retCode;
                }
            }catch(Exception e){

            }

        }
        return retCode;


    }

    public    static  void   convertUIListTag( UIListViewHolder dataHolder ,UserInfo userInfo,View currView){
        dataHolder.name.setText(userInfo.getUser_name());
        dataHolder.phone.setText( userInfo.getMobile_phone());
    }


    /**
     * Returns the name unchanged for every level.
     */
    public static  String  converName(String name,String level) {
        return name;
    }

    public   static  synchronized void      putUserList(String code,List<UserInfo>  list){
        contactMap.put(code, list);
    }
    // contact list
    public   static  synchronized  List<UserInfo>           getUserList(String code){
        return  contactMap.get(code);
    }

    /**
     * Builds [parent, currNode, children...], omitting the parent for the root. A null currNode
     * means the root, and a null root makes the method return null.
     */
    public   static  ArrayList<TalbeLixNode> convertToList(CLAdapter adapter, TalbeLixNode currNode) {
        Log.d("ConvertDataModel","&&& start");

        TalbeLixNode  parentNode = null;
        ArrayList<TalbeLixNode> alist = new ArrayList<>();
        if(currNode ==  null) currNode = aquhua;
        if (aquhua == null) {
            Log.e("ConvertDataModel","root node is null");
            return  null;
        }
        parentNode = currNode.getParent();
        if( null != parentNode) {
            alist.add(0, parentNode);
        }
        while (  parentNode != null) {
            parentNode = parentNode.getParent();
        }
        alist.add(currNode);
        List<TalbeLixNode> child = currNode.getChilds();
        if (child != null) {
            for (TalbeLixNode indexNode : child) {
                alist.add(indexNode);

            }
        }else{
            // A level 3 node without children shows cached towns from ctMap if present. Otherwise
            // a TownQueryTask is started with the adapter and node, and this call returns the list
            // without towns.
            if(currNode.getLevel().equals("3")){
                List<TalbeLixNode> villageChilds = ctMap.get(currNode.getCode());
                if(villageChilds == null){
                    try {
                           TownQueryTask task = new TownQueryTask(adapter, currNode);
                           task.execute();
                     }catch(Exception e){
                        Log.e("CLRootContest",e.getMessage());
                  }
                  //  api接口获取乡镇列表


                }else{

                    alist.addAll(villageChilds);
                }
            }

        }
        return alist;
    }

    /**
     * Finds the node in root's tree whose code matches currNode. If that node has no children and
     * is level 3, it is given currNode's children as its CountryBean list. Returns the found node,
     * or null when currNode is null or nothing matches.
     */
    public   static   TalbeLixNode chainTownToCtx(TalbeLixNode root, TalbeLixNode currNode)
    {
        if(currNode == null){
            return null;
        }

        TalbeLixNode treeNode = breadthFirst(root, currNode.getCode());
        if (treeNode != null) {
            if (treeNode.getChilds() == null) {
                switch (treeNode.getLevel()) {
                    case "4":
                        break;
                    //  parent is county and child is town list
                    case "3":
                        ArrayList<CountryBean> ctList = new ArrayList<>();
                        // This method has no catch, so a child that is not a CountryBean throws a
                        // ClassCastException out to the caller, unlike chaintoParent in
                        // APRootContext.
                        for (TalbeLixNode tnode : currNode.getChilds()) {
                            CountryBean ctry = (CountryBean) tnode;
                            ctList.add(ctry);

                        }
                        ((CountyBean) treeNode).setCountrys(ctList);
                        break;
                    default:
                        break;

                }


            }
        }
        return  treeNode;
    }



    /**
     * Searches level by level from root with a FIFO deque and returns the first node whose code
     * equals code, or null if none matches or root is null. Every visited node must have a
     * non-null code.
     */
    public static    TalbeLixNode       breadthFirst(TalbeLixNode root, final String  code) {// 对尚未检测的顶点进行访问
        Deque<TalbeLixNode> nodeDeque = new ArrayDeque<>();

        if (root != null)
            nodeDeque.add(root);

        TalbeLixNode retNode = null;

        while (!nodeDeque.isEmpty()) {

            TalbeLixNode node = nodeDeque.removeFirst();
            if (node.getCode().equals(code)) {
                retNode = node;
                break;
            }


            List<TalbeLixNode> childs = node.getChilds();
            if (childs != null && !childs.isEmpty()) {
                for (TalbeLixNode indexNode : childs) {
                    nodeDeque.add(indexNode);
                }
            }
        }
        return retNode;
    }


    /**
     * Runs the same search with a stack; children are pushed in list order, so each node's last
     * child is explored first, and with duplicate codes the result can differ from breadthFirst.
     */
    public   static    TalbeLixNode       deepthFirst(TalbeLixNode root,  final String  code) {// 对尚未检测的顶点进行访问
        Stack<TalbeLixNode> nodeStack = new Stack<TalbeLixNode>();
        TalbeLixNode retNode = null;

        if (root != null)
            nodeStack.add(root);


        while (!nodeStack.isEmpty()) {

            TalbeLixNode node = nodeStack.pop();
            if (node.getCode().equals(code)) {
                retNode = node;
                break;
            }


            List<TalbeLixNode> childs = node.getChilds();
            if (childs != null && !childs.isEmpty()) {
                for (TalbeLixNode indexNode : childs) {
                    nodeStack.push(indexNode);
                }
            }
        }
        return retNode;
    }



}
