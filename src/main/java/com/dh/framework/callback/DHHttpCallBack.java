package com.dh.framework.callback;

import android.content.Context;

import com.dh.framework.widget.DHLoadingDialog;
import com.dh.logsdk.log.Log;

/**
 * The answer to an HTTP request, delivered on the main thread. With showDialog a loading dialog
 * shows from creation until the answer.
 */
public class DHHttpCallBack<T> {
    private DHLoadingDialog dialog;

    public DHHttpCallBack(Context context) {
        this(context, false);
    }

    public DHHttpCallBack(Context context, boolean showDialog) {
        if (showDialog) {
            dialog = new DHLoadingDialog(context);
            dialog.showDialog();
        }
    }

    public void onSuccess(T result) {
        dismiss();
    }

    public void onFailure(Throwable error, int errorNo, String strMsg) {
        Log.e("http failure " + errorNo + ": " + strMsg);
        dismiss();
    }

    private void dismiss() {
        if (dialog != null) {
            dialog.dismissDialog();
        }
    }
}
