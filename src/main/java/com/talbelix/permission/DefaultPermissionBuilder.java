/*
 * Wraps one AndPermission runtime request: the caller sets a PermissionAction, then
 * requestPermission passes the granted or denied permission lists to it.
 */
package com.talbelix.permission;

import android.content.Context;

import com.yanzhenjie.permission.Action;
import com.yanzhenjie.permission.AndPermission;

import java.util.List;

/**
 * <p>Asks for runtime permissions through AndPermission and hands the result to a PermissionAction.
 * Permissions that are denied for good lead to DefaultPermissionSetting's dialog.</p>
 */
public class DefaultPermissionBuilder {

    private Context mContext;
    private PermissionAction mAction;

    public DefaultPermissionBuilder(Context context) {
        mContext = context;
    }

    public DefaultPermissionBuilder setPermissionAction(PermissionAction action) {
        mAction = action;
        return this;
    }

    /**
     * setPermissionAction must be called first, because both callbacks call mAction with no null
     * check.
     */
    public void requestPermission(String[] permissions) {
        AndPermission.with(mContext)
                .runtime()
                .permission(permissions)
                .onGranted(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> granted) {
                        mAction.onGranted(granted);
                    }
                })
                .onDenied(new Action<List<String>>() {
                    @Override
                    public void onAction(List<String> denied) {
                        // Only permissions refused for good open the settings dialog, and onDenied
                        // runs afterwards whether or not the dialog appeared, so the action hears
                        // of every denial.
                        if (AndPermission.hasAlwaysDeniedPermission(mContext, denied)) {
                            new DefaultPermissionSetting(mContext).showSetting(denied);
                        }
                        mAction.onDenied(denied);
                    }
                })
                .start();
    }

    public interface PermissionAction {
        void onGranted(List<String> granted);

        void onDenied(List<String> denied);
    }
}
