// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.point.dialog;

import android.content.DialogInterface;

/** What a JS alert or confirm dialog shows and whom its buttons call. */
public class CreateDialogParam {
    public final String title;
    public final String message;
    public final String positiveString;
    public final String negativeString;
    public final String align;
    public DialogInterface.OnClickListener positiveListener;
    public DialogInterface.OnClickListener negativeListener;
    public DialogInterface.OnCancelListener cancelListener;

    public CreateDialogParam(String title, String message, String positiveString, String negativeString, String align) {
        this.title = title;
        this.message = message;
        this.positiveString = positiveString;
        this.negativeString = negativeString;
        this.align = align;
    }
}
