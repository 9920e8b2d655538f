/*
 * Stand-in for the UniWebView Unity plugin (a Unity asset that no registry serves). Its web views
 * live in the activity's view tree; it pauses, resumes and destroys them with the activity.
 */
package com.uniwebview;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import java.util.function.Consumer;

public final class UniWebViewPlugin {
    public static void onActivityPause(Activity activity) {
        forEachWebView(activity.getWindow().getDecorView(), WebView::onPause);
    }

    public static void onActivityResume(Activity activity) {
        forEachWebView(activity.getWindow().getDecorView(), WebView::onResume);
    }

    public static void onActivityDestroy(Activity activity) {
        forEachWebView(activity.getWindow().getDecorView(), WebView::destroy);
    }

    private static void forEachWebView(View view, Consumer<WebView> action) {
        if (view instanceof WebView) {
            action.accept((WebView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                forEachWebView(group.getChildAt(i), action);
            }
        }
    }
}
