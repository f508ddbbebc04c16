/*
 * Stand-in (S6, see AntAccTeeUtil): the anti-theft state read from the TEE; 0 means off.
 */
package com.richie.gioneesotest;

public class AntiStolenProtect {
    public int protect;

    public int getProtect() {
        return protect;
    }
}
