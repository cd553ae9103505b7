/*
 * Keeps a login name and password as strings in one private preferences file, behind a lazily
 * created single instance. The setters commit synchronously and return whether the write
 * succeeded. The getters return an empty string when nothing is stored.
 */
package com.talbelix.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SPUtil {
    private Context context;
    private SharedPreferences sharedPreferences;

    private static SPUtil instance = null;

    private SPUtil(Context con) {
        this.context = con;
        sharedPreferences = context.getSharedPreferences("AppManager", Context.MODE_PRIVATE);
    }


    /**
     * 获取实例对象 采用双重判断
     *
     * @param context
     * @return instance
     */
    public static SPUtil getInstance(Context context) {
        // Double-checked locking creates the instance once. Only the context from the first call
        // is kept; contexts passed later are ignored.
        if (instance == null) {
            synchronized (SPUtil.class) {
                if (instance == null) {
                    instance = new SPUtil(context);
                }
            }
        }
        return instance;
    }

    public boolean setLoginName(String loginName) {
        return sharedPreferences.edit().putString("LoginName", loginName).commit();
    }

    public String getLoginName() {
        return sharedPreferences.getString("LoginName", "");
    }

    public boolean setLoginPw(String loginPw) {
        return sharedPreferences.edit().putString("LoginPW", loginPw).commit();
    }

    public String getLoginPw() {
        return sharedPreferences.getString("LoginPW", "");
    }
}
