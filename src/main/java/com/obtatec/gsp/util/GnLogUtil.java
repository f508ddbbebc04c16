/*
 * Level-named logging wrappers over WriteLogUtil, gated by the global GnCommonConfig.LOG flag.
 * Each one-argument form delegates to its two-argument form, and that form logs under the fixed
 * "GSPSDK" tag whatever tag it is given.
 */
package com.obtatec.gsp.util;

import com.obtatec.gsp.common.GnCommonConfig;

public class GnLogUtil {

    /**
     * GnCommonConfig.LOG为true时输出日志，否则不输出
     *
     * @param msg
     */
    public static void v(String msg) {
        v("GSPSDK", msg);
    }

    public static void v(String tag, String msg) {
        // The flag is read on every call, so changing it at runtime takes effect on the next
        // message.
        if (GnCommonConfig.LOG) {
            WriteLogUtil.v("GSPSDK", msg);
        }
    }

    public static void d(String msg) {
        d("GSPSDK", msg);
    }

    public static void d(String tag, String msg) {
        if (GnCommonConfig.LOG) {
            WriteLogUtil.d("GSPSDK", msg);
        }
    }

    public static void i(String msg) {
        i("GSPSDK", msg);
    }

    public static void i(String tag, String msg) {
        if (GnCommonConfig.LOG) {
            WriteLogUtil.i("GSPSDK", msg);
        }
    }

    public static void w(String msg) {
        w("GSPSDK", msg);
    }

    public static void w(String tag, String msg) {
        if (GnCommonConfig.LOG) {
            WriteLogUtil.w("GSPSDK", msg);
        }
    }

    public static void e(String msg) {
        e("GSPSDK", msg);
    }

    public static void e(String tag, String msg) {
        if (GnCommonConfig.LOG) {
            WriteLogUtil.e("GSPSDK", msg);
        }
    }

}
