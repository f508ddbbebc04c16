/*
 * Static forwarder that sets menu visibility on a framework Fragment.
 */
package com.obtatec.gameservice.support.v13.app;

import android.app.Fragment;

class FragmentCompatICS {
    FragmentCompatICS() {
    }

    public static void setMenuVisibility(Fragment f, boolean visible) {
        f.setMenuVisibility(visible);
    }
}
