/*
 * Keeps a fixed title on a date picker dialog. setTitleText stores the text and shows it, and each
 * date change shows it again once the base dialog has handled that change.
 */
package com.dorvoria.mobilewallet.customui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

/**
 * A date picker whose title stays the text given to setTitleText while the date changes.
 */
public class PermanentTitleDatePickerDialog extends DatePickerDialog {

    private CharSequence titleText;

    public PermanentTitleDatePickerDialog(Context context, int themeResId, OnDateSetListener listener,
                                          int year, int month, int dayOfMonth) {
        super(context, themeResId, listener, year, month, dayOfMonth);
    }

    public void setTitleText(CharSequence titleText) {
        this.titleText = titleText;
        setTitle(titleText);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        // Before setTitleText is called the field is null, so the base dialog's own title handling
        // is left alone.
        if (titleText != null) {
            setTitle(titleText);
        }
    }
}
