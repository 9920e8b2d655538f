package com.dh.framework.widget;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;

import com.dh.framework.DHFramework;

/**
 * A spinner that blocks the screen while a request runs. It shows only over an activity; with
 * another context (a service) both calls do nothing.
 */
public class DHLoadingDialog {
    private final Context context;
    private ProgressDialog dialog;

    public DHLoadingDialog(Context context) {
        this.context = context;
    }

    public void showDialog() {
        DHFramework.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (context instanceof Activity && !((Activity) context).isFinishing() && dialog == null) {
                    dialog = new ProgressDialog(context);
                    dialog.setCancelable(false);
                    dialog.show();
                }
            }
        });
    }

    public void dismissDialog() {
        DHFramework.runOnMain(new Runnable() {
            @Override
            public void run() {
                if (dialog != null) {
                    dialog.dismiss();
                    dialog = null;
                }
            }
        });
    }
}
