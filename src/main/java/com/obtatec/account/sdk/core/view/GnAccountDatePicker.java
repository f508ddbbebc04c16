package com.obtatec.account.sdk.core.view;

import android.content.Context;
import android.widget.DatePicker;

/**
 * A plain DatePicker built in code; the date dialog reads year, month and day from it.
 */
public class GnAccountDatePicker extends DatePicker {
    public GnAccountDatePicker(Context context) {
        super(context);
    }
}
