package com.dh.framework.widget;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.support.v4.app.ActivityCompat;
import android.view.View;

import com.dh.framework.utils.DHPermissionUtils;
import com.dh.framework.utils.DHResourceUtils;

/**
 * Tells the player which basic permissions the game lacks. Its button asks for them; once they are
 * all granted (seen on the button or when the dialog gets the focus back from the system's
 * request), it closes and the listener hears.
 */
public class DHPermissionDialog extends AlertDialog {
    private static final int REQUEST_CODE = 0x4448;
    private final Activity activity;
    private final IPermissionListener listener;

    public interface IPermissionListener {
        void onPermissionGranted();
    }

    public DHPermissionDialog(Activity activity, IPermissionListener listener) {
        super(activity);
        this.activity = activity;
        this.listener = listener;
        setCancelable(false);
        setTitle(text("dh_permission_title"));
        StringBuilder message = new StringBuilder(text("dh_permission_msg"));
        for (String permission : DHPermissionUtils.missingBasicPermissions(activity)) {
            message.append('\n').append(text(Manifest.permission.READ_PHONE_STATE.equals(permission)
                    ? "dh_permission_phone" : "dh_permission_storage"));
        }
        message.append('\n').append(text("dh_permission_path"));
        setMessage(message);
        // The click listener is set in onStart, so that a click does not close the dialog.
        setButton(BUTTON_POSITIVE, text("dh_continue"), (OnClickListener) null);
    }

    private String text(String name) {
        return DHResourceUtils.getString(name, activity);
    }

    @Override
    protected void onStart() {
        super.onStart();
        getButton(BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!finishIfGranted()) {
                    ActivityCompat.requestPermissions(activity,
                            DHPermissionUtils.missingBasicPermissions(activity), REQUEST_CODE);
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            finishIfGranted();
        }
    }

    private boolean finishIfGranted() {
        if (!isShowing() || DHPermissionUtils.missingBasicPermissions(activity).length > 0) {
            return false;
        }
        dismiss();
        listener.onPermissionGranted();
        return true;
    }
}
