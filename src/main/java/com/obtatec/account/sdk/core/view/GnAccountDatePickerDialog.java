package com.obtatec.account.sdk.core.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a date picker set to the given day (month 0-based); OK reports the picked day.
 */
public class GnAccountDatePickerDialog extends AlertDialog {
    private final GnAccountDatePicker mDatePicker;

    public interface OnDateSetListener {
        void onDateSet(GnAccountDatePicker view, int year, int monthOfYear, int dayOfMonth);
    }

    public GnAccountDatePickerDialog(Context context, final OnDateSetListener listener, int year, int monthOfYear,
            int dayOfMonth) {
        super(context);
        mDatePicker = new GnAccountDatePicker(context);
        // monthOfYear is 0-based as in DatePicker: 0 is January and 11 is December.
        mDatePicker.updateDate(year, monthOfYear, dayOfMonth);
        setView(mDatePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The picker is read at the moment of the tap; the month passed on is still
                // 0-based.
                listener.onDateSet(mDatePicker, mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
            }
        });
        // A null listener means Cancel only dismisses the dialog.
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface.OnClickListener) null);
    }
}
