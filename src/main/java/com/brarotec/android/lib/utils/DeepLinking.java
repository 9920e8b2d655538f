/*
 * Checks incoming URIs against a configured list of schemes and hands their query strings to
 * Unity. HandleDeeplink, also reached through OnReceiveUri, forwards the query of a URI whose
 * scheme matches as a "HandleDeepLink" message. ReadIntent instead stores the query of an intent's
 * data as the launch parameters string, with no scheme check and no message; it is read through
 * the getter. TriggerTest starts a VIEW intent with a given URI string.
 */
package com.brarotec.android.lib.utils;

import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.brarotec.android.lib.UnityAndroidBase;
import com.brarotec.android.lib.interfaces.IUriReceiver;

public class DeepLinking implements IUriReceiver
{
    private static final String LOG_TAG = "DeepLinking";
    /**
     * Holds the array passed to the constructor; a null array makes the constructor's loop throw.
     */
    private String[] mSupportedSchemes = null;

    public String getLaunchParamsString() { return mLaunchParamsString; }
    /**
     * Empty until ReadIntent or the setter changes it. ReadIntent stores null when the data URI
     * has no query.
     */
    private String mLaunchParamsString = "";

    public void setLaunchParamsString( String str) { mLaunchParamsString = str; }

    public DeepLinking(String schemes[])
    {
        mSupportedSchemes = schemes;
        for (String s : schemes)
            Log.d(LOG_TAG, "Supported Scheme: " + s);
    }

    @Override
    public boolean OnReceiveUri(Uri uri)
    {
        // True only when the scheme is supported and the query was forwarded.
        return HandleDeeplink(uri);
    }

    public void ReadIntent(Intent newIntent)
    {
        Log.d(LOG_TAG, "ReadIntent");

        if(newIntent == null)
        {
            Log.d(LOG_TAG, "Intent is null");
            return;
        }
        Uri data = newIntent.getData();

        if(data == null)
        {
            Log.d(LOG_TAG, "DeepLinkingData: null");
            return;
        }

        Log.d(LOG_TAG, "DeepLinkingData: " + data.toString());
        Log.d(LOG_TAG, "Scheme: " + data.getScheme());
        Log.d(LOG_TAG, "Query: " + data.getQuery());

        // Logging only. getQueryParameterNames throws UnsupportedOperationException for URIs that
        // are not hierarchical, such as "mailto:x".
        for(String key : data.getQueryParameterNames())
        {
            Log.d(LOG_TAG, "ParamName: " + key + ", ParamValue: " + data.getQueryParameter(key));
        }

        mLaunchParamsString = data.getQuery();
    }

    public boolean HandleDeeplink(Uri uri)
    {
        if(uri == null)
        {
            Log.d(LOG_TAG, "HandleDeeplink. uri is null");
            return false;
        }

        Log.d(LOG_TAG, "HandleDeeplink. uri: " + uri.toString());
        Log.d(LOG_TAG, "HandleDeeplink. scheme: " + uri.getScheme());
        Log.d(LOG_TAG, "HandleDeeplink. query: " + uri.getQuery());

        for(String scheme : mSupportedSchemes)
        {
            if(scheme.equalsIgnoreCase(uri.getScheme()))
            {
                PushDeepLinkToClient(uri.getQuery());
                return true;
            }
        }
        Log.d(LOG_TAG, "HandleDeeplink. DeepLink Scheme not in supported array");

        return false;
    }

    public void PushDeepLinkToClient(String deepLinkCommandStr)
    {
        Log.d(LOG_TAG, "PushDeepLinkToClient: " + deepLinkCommandStr);
        UnityAndroidBase.SendUnity("HandleDeepLink", deepLinkCommandStr);
    }

    public static void TriggerTest(String path)
    {
        Log.d(LOG_TAG, "TriggerDeepLinkTest");

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(path));
        // Started from the application context, which needs a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Log.d(LOG_TAG, "TriggerDeepLinkTest Before start activity");
        UnityAndroidBase.getUnityContext().startActivity(intent);
        Log.d(LOG_TAG, "TriggerDeepLinkTest END");
    }
}
