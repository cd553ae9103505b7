/*
 * Static helpers that build and show Android dialogs: spinner progress dialogs whose message can
 * change later, and alert dialogs with an info or error title. Each builder method that takes a
 * string resource id resolves it and delegates to its String overload, which in turn calls
 * getAlertBuilder. The show methods create or take the dialog, apply the two cancel flags and show
 * it. Callers keep the dialogs they get back and close them with closeDialog.
 */
package com.talbelix.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.dalvira.client.appmanager.R;

public class DialogUtil {
    /**
     * isReturnCancel decides whether Back dismisses the dialog and isTouchCancel whether a touch
     * outside it does. Both are set on the created dialog, so they replace any cancelable setting
     * made on the builder.
     */
    public static void showDialog(AlertDialog.Builder builder, boolean isReturnCancel, boolean isTouchCancel) {
        Dialog dialog = builder.create();
        dialog.setCancelable(isReturnCancel);
        dialog.setCanceledOnTouchOutside(isTouchCancel);
        dialog.show();
    }

    /**
     * Same as the builder variant, for a dialog built elsewhere, such as a ProgressDialog, which
     * has no builder.
     */
    public static void showDialog(Dialog dialog, boolean isReturnCancel, boolean isTouchCancel) {
        dialog.setCancelable(isReturnCancel);
        dialog.setCanceledOnTouchOutside(isTouchCancel);
        dialog.show();
    }

    /**
     * 动态更改对话框显示信息
     *
     * @param dialog
     * @param rid
     */
    public static void updProgressDialog(Dialog dialog, int rid) {
        // Resolves the resource id through the dialog's own context, then delegates to the String
        // overload. That overload requires the dialog to be a ProgressDialog.
        updProgressDialog(dialog, dialog.getContext().getResources().getString(rid));
    }

    /**
     * 动态更改对话框显示信息
     *
     * @param dialog
     * @param msg
     */
    public static void updProgressDialog(Dialog dialog, String msg) {
        ((ProgressDialog) dialog).setMessage(msg);
    }

    /**
     * 关闭对话框显示信息
     *
     * @param dialog
     */
    public static void closeDialog(Dialog dialog) {
        // A null dialog is ignored. cancel notifies any cancel listener set on the dialog and also
        // dismisses it.
        if (dialog != null) {
            dialog.cancel();
            dialog.dismiss();
        }
    }

    /**
     * 渲染进度条
     *
     * @param context
     * @param msgId
     * @return
     */
    public static Dialog getSimpleProgressDialog(Context context, int msgId) {
        // Spinner style shows only the message, with no bar. The dialog is returned without being
        // shown, so the caller shows it, for example through showDialog.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(context.getResources().getString(msgId));
        dialog.setIndeterminate(false);
        return dialog;
    }

    /**
     * 渲染进度条
     *
     * @param context
     * @param msg
     * @return
     */
    public static Dialog getSimpleProgressDialog(Context context, String msg) {
        // Same as the resource id variant, with the message given directly.
        ProgressDialog dialog = new ProgressDialog(context);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setMessage(msg);
        dialog.setIndeterminate(false);
        return dialog;
    }

    /**
     * 通知对话框，无需执行业务处理
     *
     * @param context
     * @param msgId
     * @param listenerOK
     * @param listenerCancel
     * @param isReturnCancel
     * @param isTouchCancel
     */
    public static void showMessageDialog(Context context, int msgId,
                                         DialogInterface.OnClickListener listenerOK,
                                         DialogInterface.OnClickListener listenerCancel,
                                         boolean isReturnCancel, boolean isTouchCancel) {
        // Builds an alert with an info title and shows it with the given cancel flags. Nothing is
        // returned, so the caller reacts only through the two listeners.
        AlertDialog.Builder builder = getMessageAlertBuilder(context, msgId, listenerOK, listenerCancel);
        showDialog(builder, isReturnCancel, isTouchCancel);
    }

    public static AlertDialog.Builder getMessageAlertBuilder(Context context, int msgRid, DialogInterface.OnClickListener listenerOK,
                                                             DialogInterface.OnClickListener listenerCancel) {
        // Resolves the message id, then delegates to the String overload.
        return getMessageAlertBuilder(context, context.getString(msgRid), listenerOK, listenerCancel);
    }

    public static AlertDialog.Builder getMessageAlertBuilder(Context context, String msg, DialogInterface.OnClickListener listenerOK,
                                                             DialogInterface.OnClickListener listenerCancel) {
        // The title comes from the info prompt string resource. The error builders differ only in
        // using the error prompt title.
        return getAlertBuilder(context, context.getString(R.string.alert_title_info_prompt), msg, listenerOK, listenerCancel);
    }

    /**
     * 错误对话框，无需执行业务处理
     *
     * @param context
     * @param msgId
     * @param listenerOK
     * @param listenerCancel
     * @param isReturnCancel
     * @param isTouchCancel
     */
    public static void showErrorDialog(Context context, int msgId,
                                       DialogInterface.OnClickListener listenerOK,
                                       DialogInterface.OnClickListener listenerCancel,
                                       boolean isReturnCancel, boolean isTouchCancel) {
        // Builds an alert with an error title and shows it with the given cancel flags.
        AlertDialog.Builder builder = getErrorAlertBuilder(context, msgId, listenerOK, listenerCancel);
        showDialog(builder, isReturnCancel, isTouchCancel);
    }

    public static AlertDialog.Builder getErrorAlertBuilder(Context context, int msgRid, DialogInterface.OnClickListener listenerOK,
                                                           DialogInterface.OnClickListener listenerCancel) {
        // Resolves the message id, then delegates to the String overload.
        return getErrorAlertBuilder(context, context.getString(msgRid), listenerOK, listenerCancel);
    }

    public static AlertDialog.Builder getErrorAlertBuilder(Context context, String msg, DialogInterface.OnClickListener listenerOK,
                                                           DialogInterface.OnClickListener listenerCancel) {
        return getAlertBuilder(context, context.getString(R.string.alert_title_error_prompt), msg, listenerOK, listenerCancel);
    }

    /**
     * 构造模板对话框
     *
     * @param context
     * @param title
     * @param msg
     * @param listenerOK
     * @param listenerCancel
     * @return
     */
    static AlertDialog.Builder getAlertBuilder(Context context, String title, String msg,
                                               DialogInterface.OnClickListener listenerOK,
                                               DialogInterface.OnClickListener listenerCancel) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle(title);
        builder.setMessage(msg);
        // A button is added only when its listener is non-null. Passing two nulls gives a dialog
        // with no buttons, which can then close only through Back or an outside touch if the show
        // flags allow them, or through closeDialog.
        if (listenerOK != null)
            builder.setPositiveButton(R.string.alert_ok, listenerOK);
        if (listenerCancel != null)
            builder.setNegativeButton(R.string.alert_cancel, listenerCancel);
        return builder;
    }
}
