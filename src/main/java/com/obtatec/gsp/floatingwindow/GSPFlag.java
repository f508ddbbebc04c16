package com.obtatec.gsp.floatingwindow;

/**
 * Marks that the floating window module is in the build: GnCommplatform's init looks this class up
 * by name and starts FloatingWindowService only when it is found.
 */
public class GSPFlag {
}
