/*
 * Shows a dialog that cannot be dismissed without a choice, explaining a restricted permission,
 * and passes the user's answer to the callback's again method: true for the positive button and
 * false for the negative one.
 */
package app.util;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.blankj.utilcode.util.PermissionUtils;

public class PermissionDialog {
    public static void showPermissionDialog(Context context, PermissionUtils.OnRationaleListener.ShouldRequest callback) {
        // setCancelable(false) stops the back key and outside taps from closing the dialog, so the
        // callback is reached only through one of the two buttons.
        new AlertDialog.Builder(context).setTitle("注意").setMessage("您已限制授权我们申请的权限，请选择“允许”，否则该功能将无法正常使用！").setCancelable(false).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                callback.again(false);
            }
        }).setPositiveButton("允许", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int i) {
                callback.again(true);
            }
        }).show();
    }
}
