package com.obtatec.account.sdk.core.inferface;

/**
 * Passed to CustomActionBarView with the back action; no view or event comes with it.
 */
public interface BackOnClickListener {
    void onClick();
}
