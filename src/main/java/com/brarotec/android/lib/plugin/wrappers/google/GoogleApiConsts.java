/*
 * Collects the request codes, token type names, scope templates, sign-in states, Bundle keys and
 * reply strings shared by the Google wrapper classes.
 */
package com.brarotec.android.lib.plugin.wrappers.google;

public class GoogleApiConsts {
    /**
     * onActivityResult switches on these codes, so each must stay distinct from the others.
     */
    public static final int RC_SIGN_IN = 10001;
    public static final int RC_GET_TOKEN_CODE = 10002;
    public static final int RC_API_ERROR_CODE = 10003;
    public static final int RC_ACHIEVEMENT_WINDOW = 10004;
    public static final int RC_LEADERBOARD_WINDOW = 10005;
    
    /**
     * Derived from a fixed string's hashCode, whose value is stable because String.hashCode is
     * defined by the language; it is matched in onRequestPermissionsResult.
     */
    public static final int RC_PERMISSION_GOOGLE_LOGIN = "Permission_Google_Login".hashCode();

    public static final String ACCESS_TOKEN = "access_token";
    public static final String ID_TOKEN = "id_token";
    public static final String AUTH_CODE = "auth_code";

    /**
     * The auth-code and id-token templates embed a %client_id% placeholder for the client id; the
     * access-token scope has none.
     */
    public static final String AUTH_CODE_SCOPE = "oauth2:server:client_id:%client_id%:api_scope:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.profile.emails.read";
    public static final String ACCESS_TOKEN_SCOPE = "oauth2:https://www.googleapis.com/auth/plus.login https://www.googleapis.com/auth/plus.profile.emails.read";
    public static final String ID_TOKEN_SCOPE = "audience:server:client_id:%client_id%";

    /**
     * onConnectionFailed reads these: STATE_SIGN_IN makes failures be resolved again, and
     * STATE_IN_PROGRESS makes them cancel a pending request instead.
     */
    public static final int STATE_DEFAULT = 0;
    public static final int STATE_SIGN_IN = 1;
    public static final int STATE_IN_PROGRESS = 2;

    /**
     * Bundle keys written in onSaveInstanceState and read in onCreate; renaming one drops that
     * value across the next activity recreation.
     */
    public static final String STATE_SAVED_PROGRESS        = "sign_in_progress";
    public static final String STATE_RESOLVING_TOKEN       = "resolving_token";
    public static final String STATE_CLIENT_ID             = "client_id";
    public static final String STATE_TOKEN_TYPE            = "token_type";
    public static final String STATE_API_VALID             = "api_valid";
    public static final String STATE_ACH_REFRESH           = "ach_refresh";
    
    /**
     * Sent to Unity in place of a token when a request is declined or cannot be served.
     */
    public static final String CANCELLED_MSG = "cancel";
    public static final String UNSUPPORTED_MSG = "unsupported";
}
