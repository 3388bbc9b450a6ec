/*
 * Shows one non-cancelable dialog at a time with two step images and OK and Cancel buttons,
 * reporting the choice through a DialogAppCallback. The current activity and dialog live in static
 * fields shared by showDialog and cancel. Both post their dialog work to the activity's UI thread,
 * and showDialog cancels any earlier dialog before posting the new one.
 */
package com.welrovan.ios.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.iphone.launcher.ios13.ilauncher.R;

public class DialogPermission {
    public static final int TYPE_NOTIFICATION = 2;
    /**
     * Holds the dialog being shown, or null; it is only read and written inside UI-thread
     * runnables.
     */
    private static AlertDialog dialog;
    private static Activity activity;

    public static synchronized void showDialog(Activity activity, DialogAppCallback callback, int type) {
        try {
            DialogPermission.activity = activity;
            // Queued before the show runnable below, so an earlier dialog is cancelled before the
            // field is overwritten by the new one.
            cancel();
            final AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater = activity.getLayoutInflater();
            // Back presses and outside touches do not close it, so the buttons or cancel() are the
            // only ways out.
            builder.setCancelable(false);

            View layout = layoutInflater.inflate(R.layout.dialog_permission_layout, null);

            ImageView imageView1 = layout.findViewById(R.id.dialog_permission_img_step_1);
            ImageView imageView2 = layout.findViewById(R.id.dialog_permission_img_step_2);

            Glide.with(activity).load(R.drawable.dialog_permission_notification_step_1).into(imageView1);
            Glide.with(activity).load(R.drawable.dialog_permission_notification_step_2).into(imageView2);

            builder.setView(layout);
            builder.setPositiveButton(activity.getString(R.string.ok), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    // Dismisses before notifying, so a callback that calls showDialog again starts
                    // from a cleared field.
                    cancel();
                    if (callback != null) {
                        callback.okDialog();
                    }
                }
            });
            builder.setNegativeButton(activity.getString(com.welrovan.ios.core.R.string.cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    cancel();
                    if (callback != null)
                        callback.cancelDialog();
                }
            });


            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    try {
                        dialog = builder.create();
                        dialog.show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
        }
    }

    public static void cancel() {
        try {
            // If showDialog was never called, activity is null, so this call throws, the exception
            // is ignored and nothing happens.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        if (dialog != null) {
                            dialog.cancel();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    dialog = null;
                }
            });
        } catch (Exception e) {
        }
    }


}
