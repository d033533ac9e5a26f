/*
 * Text field that rewrites backticks and curly single or double quotes into straight ones as the
 * user types, through a watcher attached from the constructor.
 */
package com.dorvoria.mobilewallet.customui;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;

import com.google.android.material.textfield.TextInputEditText;

public class StraightQuotesEditText extends TextInputEditText {

    public StraightQuotesEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        normalizeQuotes();
    }

    public void normalizeQuotes() {
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Do nothing
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Do nothing
            }

            @Override
            public void afterTextChanged(Editable s) {
                // setText re-enters this method, but the rewritten text has none of these
                // characters, so the second pass stops here. Example: it’s becomes it's.
                if (s.toString().contains("`") || s.toString().contains("‘") ||
                        s.toString().contains("’") || s.toString().contains("“") ||
                        s.toString().contains("”")) {
                    String text = s.toString();
                    text = text.replaceAll("[`‘’]", "\'").replaceAll("[“”]", "\"");
                    setText(text);
                    // Moves the cursor to the end of the replaced text, so an edit made in the
                    // middle leaves the cursor at the end.
                    setSelection(text.length());
                }
            }
        });
    }
}
