/*
 * Static forwarders to Activity's invalidateOptionsMenu and dump, passing every argument through
 * unchanged.
 */
package com.obtatec.gameservice.support.v4.app;

import android.app.Activity;

import java.io.FileDescriptor;
import java.io.PrintWriter;

class ActivityCompatHoneycomb {
    ActivityCompatHoneycomb() {
    }

    static void invalidateOptionsMenu(Activity activity) {
        activity.invalidateOptionsMenu();
    }

    static void dump(Activity activity, String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        activity.dump(prefix, fd, writer, args);
    }
}
