// Stand-in for the host app's payment library: a message with a confirm and a continue button.
package com.velralio.payment.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.velralio.payment.dialogutil.IHttpErrorConfirmListener;

public class PaymentUtil {

    public static AlertDialog showInfo(Activity activity, String message, String confirmText, String continueText,
            final IHttpErrorConfirmListener listener) {
        return new AlertDialog.Builder(activity).setMessage(message).setCancelable(false)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onHttpErrorConfirm(null);
                    }
                })
                .setNegativeButton(continueText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        listener.onHttpContinue(null);
                    }
                }).show();
    }
}
