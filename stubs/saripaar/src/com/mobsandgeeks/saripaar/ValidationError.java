// Stands in for android-saripaar's com.mobsandgeeks.saripaar.ValidationError: the view that failed and its messages.
package com.mobsandgeeks.saripaar;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

public class ValidationError {
    private final View view;
    private final List<String> messages;

    public ValidationError(View view, List<String> messages) {
        this.view = view;
        this.messages = messages;
    }

    public View getView() {
        return view;
    }

    /**
     * The context is ignored here, while Saripaar uses it to resolve each failed rule's message.
     */
    public String getCollatedErrorMessage(Context context) {
        return TextUtils.join("\n", messages);
    }
}
