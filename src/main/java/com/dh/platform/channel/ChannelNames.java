/*
 * Defines channel name strings and two holders that convert between numeric channel ids and those
 * names. LoginChannel and PayChannel each keep one id from construction. getChannel turns that id
 * into a name, while channelIdOf ignores it and turns a name back into an id. The id sets only
 * partly overlap: 0, 1, 5 and 6 mean the same channel in both, but 2 is FACEBOOK for login and MOL
 * for payment. Unknown ids yield the empty string and unknown names yield -2.
 */
package com.dh.platform.channel;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public final class ChannelNames {

    /**
     * Source retention means the compiler drops this marker, so it checks nothing about the value
     * it annotates.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface LoginChannelType {}

    public static final String ALL = "all";
    public static final String GOOGLE = "google";
    public static final String FACEBOOK = "facebook";
    public static final String NAVER = "naver";
    public static final String ESOUL = "esoul";

    @Retention(RetentionPolicy.SOURCE)
    public @interface PayChannelType {}

    // 通用渠道名称
    public static final String MOL = "mol";
    /**
     * These names have no LoginChannel id, so LoginChannel.channelIdOf("mol") returns NULL; only
     * PayChannel maps them.
     */
    public static final String HUAWEI_OVERSEA = "huaweioversea";
    public static final String ONESTORE = "onestore";
    public static final String MYCARD = "mycard";

    /** 登录渠道数据结构 */
    public static class LoginChannel {
        public static final int ALL = 0;
        public static final int GOOGLE = 1;
        /**
         * channelIdOf returns this for any unmatched name, including null, since equals(null) is
         * false; getChannel turns -2 into the empty string.
         */
        public static final int NULL = -2;
        public static final int FACEBOOK = 2;
        public static final int NAVER = 5;
        public static final int ESOUL = 6;
        /**
         * -1 matches no case, so a LoginChannel made with the no-argument constructor reports the
         * empty string from getChannel.
         */
        private int loginType = -1;

        public LoginChannel() {}

        public LoginChannel(int loginType) {
            this.loginType = loginType;
        }

        /**
         * Ids 3, 4 and any value outside the cases leave the empty string, e.g. new
         * LoginChannel(5) gives "naver" but new LoginChannel(3) gives "".
         */
        public String getChannel() {
            String channel = "";
            switch (loginType) {
                case ALL:
                    channel = ChannelNames.ALL;
                    break;
                case GOOGLE:
                    channel = ChannelNames.GOOGLE;
                    break;
                case FACEBOOK:
                    channel = ChannelNames.FACEBOOK;
                    break;
                case NAVER:
                    channel = ChannelNames.NAVER;
                    break;
                case ESOUL:
                    channel = ChannelNames.ESOUL;
                    break;
                default:
                    break;
            }
            return channel;
        }

        /**
         * Reads only its argument; the first equal name in the chain wins and matching is
         * case-sensitive, so "esoul" gives 6 but "Esoul" gives NULL.
         */
        public int channelIdOf(String channel) {
            return ChannelNames.ALL.equals(channel) ? ALL :
                    ChannelNames.GOOGLE.equals(channel) ? GOOGLE :
                            ChannelNames.FACEBOOK.equals(channel) ? FACEBOOK :
                                    ChannelNames.NAVER.equals(channel) ? NAVER :
                                            ChannelNames.ESOUL.equals(channel) ? ESOUL :
                                                    NULL;
        }
    }

    /** 支付渠道数据结构 */
    public static class PayChannel {
        public static final int ALL = 0;
        public static final int GOOGLE = 1;
        public static final int NULL = -2;
        public static final int MOL = 2;
        public static final int HUAWEI_OVERSEA = 3;
        public static final int ONESTORE = 4;
        public static final int NAVER = 5;
        public static final int ESOUL = 6;
        public static final int MYCARD = 7;
        /**
         * The no-argument constructor leaves this at 0, which is ALL, so new
         * PayChannel().getChannel() returns "all", unlike LoginChannel's default of "".
         */
        private int payType;

        public PayChannel(int payType) {
            this.payType = payType;
        }

        public PayChannel() {}

        /**
         * Ids 0 through 7 all have a name, e.g. new PayChannel(7) gives "mycard"; -2 or 8 give the
         * empty string.
         */
        public String getChannel() {
            String channel = "";
            switch (payType) {
                case ALL:
                    channel = ChannelNames.ALL;
                    break;
                case GOOGLE:
                    channel = ChannelNames.GOOGLE;
                    break;
                case MOL:
                    channel = ChannelNames.MOL;
                    break;
                case HUAWEI_OVERSEA:
                    channel = ChannelNames.HUAWEI_OVERSEA;
                    break;
                case ONESTORE:
                    channel = ChannelNames.ONESTORE;
                    break;
                case NAVER:
                    channel = ChannelNames.NAVER;
                    break;
                case ESOUL:
                    channel = ChannelNames.ESOUL;
                    break;
                case MYCARD:
                    channel = ChannelNames.MYCARD;
                    break;
                default:
                    break;
            }
            return channel;
        }

        /**
         * Also ignores payType; "facebook" is absent from this chain, so it maps to NULL although
         * LoginChannel gives it 2.
         */
        public int channelIdOf(String channel) {
            return ChannelNames.ALL.equals(channel) ? ALL :
                    ChannelNames.GOOGLE.equals(channel) ? GOOGLE :
                            ChannelNames.MOL.equals(channel) ? MOL :
                                    ChannelNames.HUAWEI_OVERSEA.equals(channel) ? HUAWEI_OVERSEA :
                                            ChannelNames.ONESTORE.equals(channel) ? ONESTORE :
                                                    ChannelNames.NAVER.equals(channel) ? NAVER :
                                                            ChannelNames.ESOUL.equals(channel) ? ESOUL :
                                                                    ChannelNames.MYCARD.equals(channel) ? MYCARD :
                                                                            NULL;
        }
    }
}
