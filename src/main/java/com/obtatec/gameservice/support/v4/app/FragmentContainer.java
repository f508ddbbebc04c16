/*
 * Single-method abstraction for looking up a view by its id.
 */
package com.obtatec.gameservice.support.v4.app;

import android.view.View;

interface FragmentContainer {
    View findViewById(int i);
}
