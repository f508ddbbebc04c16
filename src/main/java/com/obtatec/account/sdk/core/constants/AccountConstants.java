package com.obtatec.account.sdk.core.constants;

/**
 * Addresses of the account server and its web pages.
 */
public class AccountConstants {
    public static class URL {
        /**
         * Every address is built from HOST, so changing it moves all requests and pages together.
         * These are compile-time constants, so other modules that inlined them must be rebuilt.
         */
        private static final String HOST = "https://account.example";
        public static final String HTTP_GSP_LOGIN_URL = HOST + "/account/gsp/login";
        public static final String HTTP_GSP_AUTO_LOGIN_URL = HOST + "/account/gsp/autologin";
        public static final String HTTP_GET_TOKEN_URL = HOST + "/account/token";
        public static final String HTTP_REFRESH_GVC_URL = HOST + "/account/gvc";
        public static final String GET_SMS_REGISTER_TEL_URL = HOST + "/account/register/sms";
        public static final String GET_REGISTER_RESULT_URL = HOST + "/account/register/result";
        public static final String UPLOAD_PORTRAIT_URL = HOST + "/account/portrait/upload";
        public static final String GET_PORTRAIT_URL = HOST + "/account/portrait";
        public static final String GET_USER_PROFILE_URL = HOST + "/account/profile/get";
        public static final String SET_USER_PROPERTIES_URL = HOST + "/account/profile/set";
        public static final String UPLOAD_STATISTICS_DATA = HOST + "/account/statistics";
        public static final String DOWN_SMS_REGISTER_URL = HOST + "/web/register";
        public static final String WEB_RESET_PASSWORD_URL = HOST + "/web/resetpassword";
    }
}
