package com.obtatec.gameservice.utils;

/**
 * The SDK's own field in the device string ("sp"): the jar type the SDK was started with.
 */
public final class InfoProvider {
    /**
     * Built eagerly when the class loads, so getInstance never returns null.
     */
    private static final InfoProvider INSTANCE = new InfoProvider();

    public static InfoProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the jar type on every call instead of keeping a copy.
     */
    public String getInfo() {
        return GameSdkInfo.getInstance().getJarType();
    }
}
