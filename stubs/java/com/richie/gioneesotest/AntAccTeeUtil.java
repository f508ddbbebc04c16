/*
 * Stand-in (S6) for the vendor TEE library com.richie.gioneesotest, which no registry serves:
 * only the members the account facade calls. The "secure store" is held in memory; it starts
 * empty (anti-theft off, no protected account), as on a device without the TEE.
 */
package com.richie.gioneesotest;

import android.content.Context;

public class AntAccTeeUtil {
    public static AntiStolenProtect antInfo = new AntiStolenProtect();
    public static AccProtect accInfo = new AccProtect();

    public static AntiStolenProtect readAntInfo(Context context) {
        return antInfo;
    }

    public static AccProtect readAccInfo(Context context) {
        return accInfo;
    }

    public static int clearAccAntInfo(Context context) {
        antInfo = new AntiStolenProtect();
        accInfo = new AccProtect();
        return 0;
    }
}
