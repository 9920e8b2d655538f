/*
 * Holds metadata key strings grouped by channel into nested interfaces and final classes whose
 * only members are String constants. DhPlatform carries the platform's own keys alongside those
 * inherited from SelneNexScheme.Platform. No state or logic lives here; code reads a key as
 * PlatformScheme.GroupName.CONSTANT, and only the string value matters. Neither strings nor
 * constant names follow one pattern: values mix prefix_camelCase, upper case with underscores,
 * dotted and unprefixed forms. The same constant name often carries different strings in different
 * groups, so each key must be copied exactly rather than built from a rule.
 */
package com.dh.platform.channel;

import com.dh.framework.config.DHScheme;
import com.dh.plugin.SelneNexScheme;

/**
 * manifest中meta-data数据命名规则
 */

public class PlatformScheme extends DHScheme {
    /**
     * Members of an interface group are implicitly public static final, and a class implementing
     * NubiaScheme, AiqiyiScheme or JrttScheme can use them unqualified; final-class groups offer
     * only qualified or static-import access.
     */
    public interface NubiaScheme {
        String APPKEY = "nubia_appKey";
        /**
         * The value ends in upper-case ID, unlike nubia_appKey beside it; the casing is part of
         * the string.
         */
        String APPID = "nubia_appID";
    }

    public interface AiqiyiScheme {
        /**
         * The string prefix is aqiyi_, not the interface name, so it cannot be derived from
         * AiqiyiScheme.
         */
        String GAMEID = "aqiyi_gameID";
    }

    public final class ReservedScheme {}

    /**
     * These groups are inner, non-static classes, which Java permits because every static field in
     * them is a compile-time constant; the keys are read through the class name and no instance is
     * needed.
     */
    public final class MiScheme {
        public final static String APP_ID = "mi_appId";
        public final static String APP_KEY = "mi_appKey";
    }

    public final class WdjScheme {
        public final static String APP_ID = "wdj_appId";
        public final static String SECURITY_KEY = "wdj_securityKey";
    }

    public final class DhCrossScheme {
        /** 跨渠道登录 */
        public final static String CROSS_LOGIN = "dh_crossLogin";
        /** 跨渠道支付 */
        public final static String CROSS_PAY = "dh_crossPay";
    }

    public final class FuluScheme {
        public final static String GAMEID = "fulu_gameId";
    }

    public final class CstvScheme {
        public final static String APPID = "cstv_appId";
        public final static String APPKEY = "cstv_appKey";
        public final static String APP_SECRET = "cstv_appSecret";
    }

    public final class AppChinaScheme {
        public final static String LOGIN_ID = "appchina_loginId";
        public final static String LOGIN_KEY = "appchina_loginKey";
        public final static String APPID = "appchina_appId";
        /**
         * PRIVATE_KEY and PUBLIC_KEY hold names like appchina_privateKey rather than key material;
         * the same holds for every *_KEY, SECRET and SECRET_KEY constant in this class.
         */
        public final static String PRIVATE_KEY = "appchina_privateKey";
        public final static String PUBLIC_KEY = "appchina_publicKey";
    }

    public final class OuwanScheme {
        public final static String APPID = "ouwan_appId";
        public final static String SECURITY_KEY = "ouwan_securityKey";
    }

    public final class AmigoScheme {
        public final static String API_KEY = "amigo_apiKey";
        public final static String SECRET_KEY = "amigo_secretKey";
    }

    public final class MzScheme {
        public final static String APPID = "mz_appId";
        public final static String APPKEY = "mz_appKey";
    }

    /**
     * HuawEiScheme and HuaweiAppScheme share the huawei_ prefix but no string: appId, cpId and
     * privateKey sit here, while appKey, appSecret, countryCode and currencyCode sit in the next
     * group.
     */
    public final class HuawEiScheme {
        public final static String APP_ID = "huawei_appId";
        public final static String CP_ID = "huawei_cpId";
        public final static String PRIVATE_KEY = "huawei_privateKey";
    }

    public final class HuaweiAppScheme {
        public final static String APPKEY = "huawei_appKey";
        public final static String APP_SECRET = "huawei_appSecret";
        public final static String COUNTRY_CODE = "huawei_countryCode";
        public final static String CURRENCY_CODE = "huawei_currencyCode";
    }

    public final class QqScheme {
        public final static String APPID = "qq_appId";
        /**
         * CHANNEL_ID is declared in eight groups here (QqScheme, WechatScheme, GoogleScheme,
         * FacebookScheme, NaverScheme, OnestoreScheme, SinaScheme, DhPlatform), each with a
         * different string, so the qualifying class decides which key is used.
         */
        public final static String CHANNEL_ID = "qq_channelId";

    }

    public final class OppoScheme {
        public final static String APP_ID = "oppo_appId";
        public final static String APP_SECRET = "oppo_appSecret";
    }

    public final class WechatScheme {
        public final static String APPID = "wechat_appId";
        public final static String CHANNEL_ID = "wechat_channelId";
    }

    public final class TtScheme {
        public final static String APPKEY = "tt_appKey";
        public final static String GAMEID = "tt_gameId";
    }

    /**
     * Constant names vary between groups as well as values: GAME_ID here, GAMEID in TtScheme and
     * others, APP_ID versus APPID elsewhere, so the exact member name must be checked per group.
     */
    public final class UcScheme {
        public final static String GAME_ID = "uc_gameId";
    }

    public final class PipawScheme {
        public final static String APPID = "pipaw_appId";
        public final static String MERCHANT_ID = "pipaw_merchantId";
        public final static String MERCHANT_APP_ID = "pipaw_merchantAppId";
    }

    public final class MhrScheme {
        public final static String GAMEID = "mhr_gameId";
    }

    /**
     * These keys are upper case with no lower-case prefix; GOOGLE_CHANNELID has no underscore
     * before ID, while NAVER_CHANNEL_ID in NaverScheme has one.
     */
    public final class GoogleScheme {
        public final static String SERVER_CLIENT_ID = "GOOGLE_SERVER_CLIENTID";
        public final static String CHANNEL_ID = "GOOGLE_CHANNELID";
        public final static String GAME_SERVICE = "GOOGLE_GAME_SERVICE";
    }

    public final class FacebookScheme {
        public final static String CHANNEL_ID = "FACEBOOK_CHANNELID";
    }

    public final class NaverScheme {
        public final static String OAUTH_CLIENT_ID = "NAVER_OAUTH_CLIENT_ID";
        public final static String OAUTH_CLIENT_SECRET = "NAVER_OAUTH_CLIENT_SECRET";
        public final static String CHANNEL_ID = "NAVER_CHANNEL_ID";
    }

    public final class OnestoreScheme {
        public final static String APPID = "onestore_appId";
        /**
         * This value is snake case after the prefix while onestore_appId above is camel case, so
         * forms differ even inside one group.
         */
        public final static String CHANNEL_ID = "onestore_channel_id";
    }

    public final class MycardScheme {
        /**
         * The constant is SERVER_ID but its string is mycard_facserviceId; the string is the key,
         * whatever the constant is called.
         */
        public final static String SERVER_ID = "mycard_facserviceId";
    }

    public final class SjyxScheme {
        public final static String APPID = "sjyx_appId";
        public final static String APPKEY = "sjyx_appKey";
        public final static String AGENT = "sjyx_agent";
    }

    public final class YuewenScheme {
        public final static String GAMEID = "yuewen_gameId";
    }

    public final class MolScheme {
        /**
         * Values here capitalise every word, e.g. Mol_Secret_Key, unlike the lower-case prefixes
         * of most groups.
         */
        public final static String OPEN_LEVEL = "Mol_Open_Level";
        public final static String APPLICATION_CODE = "Mol_Application_Code";
        public final static String SECRET_KEY = "Mol_Secret_Key";
    }

    public final class BaiduScheme {
        public final static String APP_ID = "baidu_appId";
        public final static String APP_KEY = "baidu_appKey";
    }

    /**
     * An interface group again; JrttScheme.CLIENT_ID reads the same way as the constants of the
     * final-class groups around it.
     */
    public interface JrttScheme {
        String CLIENT_ID = "jrtt_clientID";
        String CLIENT_SECRET = "jrtt_clientSecret";
        String PAY_KEY = "jrtt_payKey";
    }

    public final class JuScheme {
        public final static String GAMEID = "ju_gameId";
        public final static String CP_ID = "ju_cpId";
    }

    public final class M4399Scheme {
        public final static String APP_KEY = "m4399_appKey";
    }

    public final class MeituScheme {
        public final static String APPID = "meitu_appId";
        public final static String APPKEY = "meitu_appKey";
    }

    public final class BiliScheme {
        public final static String APPID = "bili_appId";
        public final static String APPKEY = "bili_appKey";
        public final static String MERCHANT_ID = "bili_merchantId";
        public final static String SERVER_ID = "bili_serverId";
    }

    public final class QxzScheme {
        public final static String APPID = "qxz_appId";
    }

    public final class SinaScheme {
        public final static String APP_KEY = "sina_appKey";
        /**
         * REDIRECT_URL and SCOPE hold key names, sina_redirectUrl and sina_scope, not a URL or a
         * scope.
         */
        public final static String REDIRECT_URL = "sina_redirectUrl";
        public final static String SCOPE = "sina_scope";
        public final static String CHANNEL_ID = "sina_channelId";
    }

    public final class Sy37Scheme {
        public final static String APP_KEY = "sy37_appKey";
    }

    public final class LehihiScheme {
        public final static String APPKEY = "lehihi_appKey";
        public final static String PID = "lehihi_pId";
    }

    public final class X7syScheme {
        public final static String APPKEY = "x7sy_appKey";
        public final static String PAY_ID = "x7sy_payId";
    }

    public final class A07073Scheme {
        public final static String PID = "a07073_pId";
        public final static String GAMEID = "a07073_gameId";
    }

    public final class GuopanScheme {
        public final static String APPID = "guopan_appId";
        public final static String APPKEY = "guopan_appKey";
    }

    public final class MumayiScheme {
        public final static String APPKEY = "mumayi_appKey";
    }

    public final class AnzhiScheme {
        public final static String APPKEY = "anzhi_appKey";
        public final static String SECRET = "anzhi_secret";
    }

    public final class SamsungScheme {
        public final static String APPID = "samsung_appId";
        /**
         * samsung_privatekey is all lower case after the prefix, as is dy_privatekey in DyScheme,
         * while HuawEiScheme spells huawei_privateKey; these are distinct strings and case counts.
         */
        public final static String PRIVATE_KEY = "samsung_privatekey";
        public final static String CLIENT_ID = "samsung_clientId";
        public final static String CLIENT_SECRET = "samsung_clientSecret";
    }

    public final class JuleScheme {
        public final static String GAMEID = "jule_gameId";
    }

    public final class SogouScheme {
        public final static String APPKEY = "sogou_appKey";
        public final static String GID = "sogou_gid";
    }

    public final class YxmScheme {
        public final static String GAMEID = "yxm_gameId";
        public final static String AES_KEY = "yxm_aesKey";
    }

    public final class KugouScheme {
        public final static String GAMEID = "kugou_gameId";
        public final static String APPID = "kugou_appId";
        public final static String APPKEY = "kugou_appKey";
        public final static String CODE = "kugou_code";
        /**
         * The value capitalises Merchant after the prefix, unlike pipaw_merchantId,
         * bili_merchantId or downjoy_merchantId.
         */
        public final static String MERCHANT_ID = "kugou_MerchantId";
    }

    public final class ZhangyueScheme {
        public final static String GAMEID = "zhangyue_gameId";
        public final static String SIGN_KEY = "zhangyue_signKey";
        public final static String DES_KEY = "zhangyue_desKey";
    }

    public final class SnailScheme {
        public final static String APPID = "snail_appId";
        public final static String APPKEY = "snail_appKey";
    }

    public final class LenovoScheme {
        /**
         * Lenovo keys use dots instead of an underscore, and APPID has an extra segment:
         * lenovo.open.appid.
         */
        public final static String APPKEY = "lenovo.appkey";
        public final static String APPID = "lenovo.open.appid";
    }

    public final class DydScheme {
        public final static String APPID = "dyd_appId";
        public final static String APPKEY = "dyd_appKey";
    }

    public final class DownjoyScheme {
        public final static String APPID = "downjoy_appId";
        public final static String APPKEY = "downjoy_appKey";
        public final static String MERCHANT_ID = "downjoy_merchantId";
    }

    public final class DyScheme {
        public final static String APPID = "dy_appId";
        public final static String PRIVATE_KEY = "dy_privatekey";
    }

    public final class ShunwangScheme {
        public final static String GAMEID = "shunwang_gameId";
        public final static String SITE_ID = "shunwang_siteId";
        /**
         * RSA_KEY and MD5_KEY are key names; the string shunwang_rsaKey says nothing about the
         * format of the value stored under it.
         */
        public final static String RSA_KEY = "shunwang_rsaKey";
        public final static String MD5_KEY = "shunwang_md5Key";
    }

    public final class ItmoScheme {
        public final static String APPID = "itmo_appId";
    }

    public final class HuliScheme {
        public final static String APPID = "huli_appId";
    }

    public final class ItoolsScheme {
        public final static String APPID = "itools_appId";
        public final static String APPKEY = "itools_appKey";
    }

    public final class KkyxScheme {
        public final static String GAMEID = "kkyx_gameId";
    }

    public final class GmScheme {
        public final static String GAMEID = "gm_gameId";
    }

    public final class PaojiaoScheme {
        public final static String APPID = "paojiao_appId";
        public final static String APPKEY = "paojiao_appKey";
    }

    public final class PptvScheme {
        public final static String GID = "pptv_gid";
    }

    public final class HmScheme {
        /**
         * The value is hm_Key with a capital K, and the constant is named HM_KEY rather than
         * APPKEY.
         */
        public final static String HM_KEY = "hm_Key";
    }

    public final class XcsScheme {
        public final static String APPID = "xcs_appId";
    }

    public final class VivoScheme {
        public final static String APP_ID = "vivo_appId";
    }

    public final class PywScheme {
        public final static String GAME_KEY = "pyw_gameKey";
    }

    public final class HuluxiaScheme {
        public final static String APPID = "huluxia_appId";
    }

    public final class AppsFlyerScheme {
        /**
         * The prefix af_ does not follow the class name.
         */
        public final static String APP_KEY = "af_appKey";
    }

    public final class YeshenScheme {
        /**
         * yeshen_APPId capitalises APP while yeshen_appKey does not; the constant keeps the casing
         * exactly as written.
         */
        public final static String APPID = "yeshen_APPId";
        public final static String APPKEY = "yeshen_appKey";
    }

    public final class WxQqOfferScheme {
        /**
         * These three keys carry no group prefix, so a new key anywhere must avoid reusing
         * WX_APP_ID, QQ_APP_ID or OFFER_ID.
         */
        public final static String WX_APP_ID = "WX_APP_ID";
        public final static String QQ_APP_ID = "QQ_APP_ID";
        public final static String OFFER_ID = "OFFER_ID";
    }

    public final class XmlyScheme {
        public final static String GAMEID = "xmly_gameId";
        public final static String APP_SECRET = "xmly_appSecret";
        /**
         * xmly_apiPrivatekey ends in a lower-case key after a capital P, another casing that must
         * be copied as is.
         */
        public final static String API_PRIVATE_KEY = "xmly_apiPrivatekey";
        public final static String CLIENT_ID = "xmly_clientId";
    }

    public final class CoolpadScheme {
        public final static String APPKEY = "coolpad_appKey";
        public final static String APPID = "coolpad_appId";
        public final static String PAY_KEY = "coolpad_payKey";
    }

    /**
     * Extends SelneNexScheme.Platform, so these keys sit beside the inherited ones. A constant
     * here with an inherited name hides the parent's for code that reads it through DhPlatform.
     */
    public class DhPlatform extends SelneNexScheme.Platform {
        /** APPID */
        public final static String APPID = "dh_appId";
        /** APPKEY */
        public final static String APPKEY = "dh_appKey";
        /**
         * auto_login is snake case without the dh_ prefix used by APPID, APPKEY and CHANNEL_ID.
         */
        public static final String AUTO_LOGIN = "auto_login";
        /** 渠道中子渠道ID */
        public final static String CHANNEL_ID = "dh_channelId";
        /** 支付类型 */
        public final static String PAY_TYPE = "dh_payType";
        /** 平台 */
        public final static String PLATFORM = "dh_platform";
        /**
         * SERVER_ID also appears in MycardScheme and BiliScheme with other strings;
         * DhPlatform.SERVER_ID is dh_serverId.
         */
        public static final String SERVER_ID = "dh_serverId";

        /** 是否为CP */
        public static final String IS_CP = "isCP";
        /** 是否开放支付功能 */
        public static final String OPEN_PAY = "openPay";
        /** 游戏屏幕朝向 true：横 false：竖 */
        public static final String IS_LANDSCAPE = "isLandScape";
        /** 游戏 activityName */
        public static final String GAME_ACTIVITY_NAME = "gameAcitivityName";
        /** 游戏货币名称 String */
        public static final String GAME_MONEY_NAME = "gameMoneyName";
        /** 主渠道 String */
        public static final String MAIN_CHANNEL = "dh_mainchannel";
        /** 计费点的子渠道 */
        public static final String SECONDARY_CHANNEL = "dh_secochannel";
        /**
         * From here the keys return to the dh_ prefix, unlike the unprefixed isCP, openPay,
         * isLandScape, gameAcitivityName and gameMoneyName above.
         */
        public static final String SIGNIN_TYPE = "dh_signinType";
        public static final String GUEST = "dh_guest";
        public static final String CENTER_LOGOUT = "dh_center_logout";
        /**
         * dh_center and dh_center_logout are separate keys even though one string starts with the
         * other.
         */
        public static final String CENTER = "dh_center";
        /**
         * dh_guestChannelId is distinct from CHANNEL_ID's dh_channelId, so guest and normal
         * sub-channel ids are kept under different keys.
         */
        public static final String GUEST_CHANNEL_ID = "dh_guestChannelId";
        public static final String MODE = "dh_mode";
        /** 注册码 */
        public static final String REG_CODE = "dh_regCode";
    }
}
