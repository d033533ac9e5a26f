/*
 * Date picker dialog whose title stays at caller-set text instead of changing as dates are picked.
 */
package app.ui;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class TitledDatePickerDialog extends DatePickerDialog {

    public CharSequence title;

    public TitledDatePickerDialog(Context context, int theme, OnDateSetListener listener, int year, int monthOfYear, int dayOfMonth) {
        super(context, theme, listener, year, monthOfYear, dayOfMonth);
    }

    public void setTitleText(CharSequence text) {
        title = text;
        setTitle(title);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int day) {
        super.onDateChanged(view, year, month, day);
        // Re-applied after the superclass handling so the stored text replaces any title it set;
        // null until setTitleText is called.
        setTitle(title);
    }
}
