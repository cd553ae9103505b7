/*
 * Shows a dialog listing the permissions still missing, in readable names, and passes the user's
 * choice to the AndPermission setting service. The positive button opens the system settings
 * through that service and the negative button cancels it. The context given to the constructor is
 * used for the permission names, the service and the dialog.
 */
package com.talbelix.permission;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.yanzhenjie.permission.SettingService;

import java.util.List;

/**
 * <p>Default permission settings.</p>
 */
public class DefaultPermissionSetting {

    private Context mContext;

    public DefaultPermissionSetting(Context context) {
        mContext = context;
    }

    public void showSetting(List<String> permissions) {
        List<String> permissionNames = Permission.transformText(mContext, permissions);

        String message=String.format("我们需要以下权限，请在设置中为我们开启：\n\n%1$s",
                TextUtils.join("\n", permissionNames));

        // The service is created before the dialog so that both button listeners share one
        // instance. It is final so the anonymous listeners can capture it.
        final SettingService settingService = AndPermission.permissionSetting(mContext);
        AlertDialog.Builder builder=new AlertDialog.Builder(mContext);
        // Back cannot close the dialog, so the service always receives either execute or cancel
        // from a button.
        builder.setCancelable(false);
        builder.setTitle("请选择");
        builder.setMessage(message);
        builder.setPositiveButton("设置",new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settingService.execute();
            }
        });
        builder.setNegativeButton("不", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                settingService.cancel();
            }
        });
        builder.show();
    }
}
