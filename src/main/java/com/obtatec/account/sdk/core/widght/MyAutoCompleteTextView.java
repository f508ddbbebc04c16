package com.obtatec.account.sdk.core.widght;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;

/**
 * The remembered-account name field of the switch account screen.
 */
public class MyAutoCompleteTextView extends AutoCompleteTextView {
    /**
     * Only the attribute constructor exists, so the view comes from layout XML, never from code
     * with a context alone.
     */
    public MyAutoCompleteTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
