/*
 * Edit text that drops its focus when the user dismisses input. This happens on the back key while
 * the keyboard is up, or on the Done action once setImeOptionDone has been called with the hosting
 * activity.
 */
package com.dorvoria.mobilewallet.customui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;

import app.util.DebugLog;
import app.util.KeyboardUtils;

public class ClearFocusEditText extends AppCompatEditText {

    public ClearFocusEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key release clears focus. Returning false afterwards lets the input method
        // still handle back and close the keyboard.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
            clearFocus();
            DebugLog.logKeyValue("AutoClearFocusEditText", "KEYCODE_BACK && ACTION_UP");
        } else {
            return super.onKeyPreIme(keyCode, event);
        }

        return false;
    }

    public void setImeOptionDone(final Activity activity){

        setImeOptions(EditorInfo.IME_ACTION_DONE);
        setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Done is consumed here; any other action returns false and keeps its default
                // handling.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    clearFocus();
                    KeyboardUtils.hideKeyboardFromView(activity, ClearFocusEditText.this);
                    DebugLog.logKeyValue("AutoClearFocusEditText", "IME_ACTION_DONE");
                    return true;
                }
                return false;
            }
        });
    }
}
