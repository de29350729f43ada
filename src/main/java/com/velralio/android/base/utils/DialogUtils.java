/*
 * Static helpers that show dialogs and toasts. Each dialog method first skips its work when the
 * context is an Activity that is finishing; non-Activity contexts are not checked. It then builds
 * a CustomDialogBuilder, sets the title, message and buttons, and calls show. The
 * showConfirmDialog overloads differ in which buttons they add and whether the user may cancel,
 * and they return null when they skip. The showInfo family adds a single positive button. Both
 * toast helpers show long toasts, optionally centred.
 */
package com.velralio.android.base.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnClickListener;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.velralio.android.tickets.R;
import com.velralio.android.tickets.presentation.ui.customview.CustomDialogBuilder;

/**
 * 此类描述的是：对话框工具集
 * 
 */
public class DialogUtils {
    public static void showConfirmDialogNoDail(Context context, String title, String info, final OnClickListener l) {
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            final CustomDialogBuilder dialog = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);

            dialog.setTitle(title);
            dialog.setMessage(info);

            dialog.setPositiveButton(R.string.go_on, l);
            // Cancelable exactly when no listener is given, so passing a listener makes the dialog
            // non-cancelable.
            dialog.setCancelable(l == null);
            dialog.show();
        }
    }


    /**
     * Both buttons get the same listener, so l must tell them apart by its which argument. This
     * dialog is never cancelable, and the method returns null when the Activity is finishing.
     */
    public static final CustomDialogBuilder showConfirmDialog(Context context, String title, String info, int confirmResId,
            int cancelResId, final OnClickListener l) {
        final CustomDialogBuilder dialog;
        if ((context instanceof Activity && ((Activity) context).isFinishing())) {
            dialog = null;
        } else {
            dialog = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
            // A null title leaves the builder's title untouched rather than passing null to it.
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setMessage(info);
            dialog.setPositiveButton(confirmResId, l);
            dialog.setNegativeButton(cancelResId, l);
            dialog.setCancelable(false);
            dialog.show();
        }
        return dialog;
    }


    public static final CustomDialogBuilder showConfirmDialog(Context context, String title, String info, int confirmResId,
            int cancelResId, boolean cancelable, final OnClickListener l) {

        final CustomDialogBuilder dialog;
        if ((context instanceof Activity && ((Activity) context).isFinishing())) {
            dialog = null;
        } else {
            dialog = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setMessage(info);
            // A resource id of 0 means no such button, so one-button dialogs can be built; whether
            // the dialog can be cancelled is up to the caller.
            if (confirmResId != 0) {
                dialog.setPositiveButton(confirmResId, l);
            }
            if (cancelResId != 0) {
                dialog.setNegativeButton(cancelResId, l);
            }
            dialog.setCancelable(cancelable);
            dialog.show();
        }
        return dialog;
    }

    /**
     * Same as the String overload, but it takes a CharSequence, so styled text can be shown as the
     * message.
     */
    public static final CustomDialogBuilder showConfirmDialog(Context context, String title, CharSequence info,
            int confirmResId, int cancelResId, boolean cancelable, final OnClickListener l) {

        final CustomDialogBuilder dialog;
        if ((context instanceof Activity && ((Activity) context).isFinishing())) {
            dialog = null;
        } else {
            dialog = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setMessage(info);
            if (confirmResId != 0) {
                dialog.setPositiveButton(confirmResId, l);
            }
            if (cancelResId != 0) {
                dialog.setNegativeButton(cancelResId, l);
            }
            dialog.setCancelable(cancelable);
            dialog.show();
        }
        return dialog;
    }

    public static final CustomDialogBuilder showConfirmDialog(Context context, String title, int info, int confirmResId,
            int cancelResId, boolean cancelable, final OnClickListener l) {
        // context.getString returns a String, so this call resolves to the String overload, not
        // the CharSequence one. The resource is looked up even when that overload then skips a
        // finishing Activity.
        return showConfirmDialog(context, title, context.getString(info), confirmResId, cancelResId, cancelable, l);
    }


    public static void showInfo(Context context, String title, String info, final OnClickListener l) {
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
            final CustomDialogBuilder dialog = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);

            dialog.setTitle(title);
            dialog.setMessage(info);

            dialog.setPositiveButton(R.string.confirm, l);
            dialog.setCancelable(l == null);
            dialog.show();
        }
    }

    /**
     * 自定义布局弹出框
     * 
     * @param context
     * @param title
     * @param info
     * @param id 布局id
     * @param l 点击事件
     */
    public static void showInfo(Context context, String title, String info, int id, final View.OnClickListener l) {
        // Custom-layout variant: the inflated view as a whole receives the click listener, while
        // the positive button gets no listener.
        if (!(context instanceof Activity) || !((Activity) context).isFinishing()) {
                LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View view = li.inflate(id, null);
                view.setOnClickListener(l);
                final CustomDialogBuilder dialog = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);

                dialog.setTitle(title);

                dialog.setMessage(info);

                dialog.setContentView(view);

                dialog.setPositiveButton(R.string.goon_fillin, null);

                // Here too a listener makes the dialog non-cancelable, even though it is attached
                // to the view rather than to a button.
                dialog.setCancelable(l == null);
                dialog.show();
        }
    }

    /**
     * Like showInfo, but never cancelable whatever l is; it returns the builder, or null when the
     * Activity is finishing.
     */
    public static CustomDialogBuilder showNoCancelInfo(Context context, String title, String info, final OnClickListener l) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return null;
        } else {
            final CustomDialogBuilder dialog = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);

            dialog.setTitle(title);
            dialog.setMessage(info);

            dialog.setPositiveButton(R.string.confirm, l);
            dialog.setCancelable(false);
            dialog.show();
            return dialog;
        }
    }

    public static void showInfo(Context context, int title, int info, final OnClickListener l) {
        if (context instanceof Activity && ((Activity) context).isFinishing()) {
            return;
        }

        final CustomDialogBuilder dialog = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
        // -1 marks "no title"; any other value is treated as a string resource id.
        if (title != -1) {
            dialog.setTitle(context.getString(title));
        }

        dialog.setMessage(context.getString(info));

        dialog.setPositiveButton(R.string.confirm, l);
        dialog.setCancelable(l == null);
        dialog.show();

    }

    public static void showInfo(Context context, int titleid, int infoid) {
        // Converts the ids to strings and delegates; the -1 title case passes a null title, which
        // the String showInfo hands straight to setTitle.
        if (titleid != -1) {
            showInfo(context, context.getString(titleid), context.getString(infoid));
        } else {
            showInfo(context, null, context.getString(infoid));
        }
    }


    public static void showInfo(Context context, String title, String info) {
        // No listener is passed, so the resulting dialog is cancelable.
        showInfo(context, title, info, null);
    }

    public static void showNetworkUnavailableDialog(final Activity activity) {
        // Non-cancelable dialog whose positive button opens the system settings; a click on the
        // cancel button reaches the listener but is ignored there.
        showConfirmDialog(activity, activity.getString(R.string.network_unavailable),
                activity.getString(R.string.network_unavailable_prompt), R.string.network_setting, R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Intent intent = null;
                            // API levels above 10 open the main settings screen; levels 10 and
                            // below open the wireless settings.
                            if (Build.VERSION.SDK_INT > 10) {
                                intent = new Intent(Settings.ACTION_SETTINGS);
                            } else {
                                intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
                            }
                            activity.startActivity(intent);
                        }
                    }
                });
    }


    public static void showToast(Context context, int tipID, boolean isCenter) {
        // Centring replaces the default toast position with zero offsets.
        Toast toast = Toast.makeText(context, tipID, Toast.LENGTH_LONG);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }


    public static void showToast(Context context, String tip, boolean isCenter) {
        Toast toast = Toast.makeText(context, tip, Toast.LENGTH_LONG);
        if (isCenter) {
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }

    /**
     * Note the argument order: cancelResId comes before confirmResId here, unlike the other
     * overloads. The inflated layout is set as the content view next to the title and message, and
     * both buttons share l.
     */
    public static final CustomDialogBuilder showConfirmDialog(Context context, String title, String info, int cancelResId,
            int confirmResId, int resLayoutId, boolean cancelable, final OnClickListener l) {

        final CustomDialogBuilder dialog;
        if ((context instanceof Activity && ((Activity) context).isFinishing())) {
            dialog = null;
        } else {

            LayoutInflater layotInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = layotInflater.inflate(resLayoutId, null);

            dialog = new CustomDialogBuilder(context, CustomDialogBuilder.DIALOG_IDS, 1);
            if (title != null) {
                dialog.setTitle(title);
            }
            dialog.setMessage(info);
            dialog.setContentView(view);
            dialog.setPositiveButton(confirmResId, l);
            dialog.setNegativeButton(cancelResId, l);
            dialog.setCancelable(cancelable);
            dialog.show();
        }
        return dialog;
    }

}
