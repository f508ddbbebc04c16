/*
 * Static forwarder that passes the user-visible hint to a framework Fragment.
 */
package com.obtatec.gameservice.support.v13.app;

import android.app.Fragment;

class FragmentCompatICSMR1 {
    FragmentCompatICSMR1() {
    }

    public static void setUserVisibleHint(Fragment f, boolean isVisible) {
        f.setUserVisibleHint(isVisible);
    }
}
