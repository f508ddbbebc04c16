package com.obtatec.account.sdk.core.emun;

public enum RegisteType {
    ONE_KEY_REGISTE, USER_SETPASSWORD_REGISTE;

    /**
     * Compares by identity, so null gives false just as USER_SETPASSWORD_REGISTE does.
     */
    public static boolean registeTypeIsOne_key_registe(RegisteType type) {
        return ONE_KEY_REGISTE == type;
    }
}
