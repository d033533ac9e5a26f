// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.point.dialog;

import android.content.DialogInterface;

/** What a JS prompt dialog shows and whom its buttons call. */
public class CreatePromptParam {
    public interface PositiveListener {
        void onClick(DialogInterface dialog, String input);
    }

    public final String title;
    public final String message;
    public final String positiveString;
    public final String defaultText;
    public final String negativeString;
    public final String hint;
    public final String align;
    public PositiveListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;

    public CreatePromptParam(String title, String message, String positiveString, String defaultText,
                             String negativeString, String hint, String align) {
        this.title = title;
        this.message = message;
        this.positiveString = positiveString;
        this.defaultText = defaultText;
        this.negativeString = negativeString;
        this.hint = hint;
        this.align = align;
    }
}
