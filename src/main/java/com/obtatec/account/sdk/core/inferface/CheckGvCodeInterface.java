package com.obtatec.account.sdk.core.inferface;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;

/**
 * Returns true when the entered code may be sent; it gets the layout and field to check.
 */
public interface CheckGvCodeInterface {
    boolean checkGvCode(Context context, RelativeLayout authCodeLayout, EditText authCodeEt);
}
