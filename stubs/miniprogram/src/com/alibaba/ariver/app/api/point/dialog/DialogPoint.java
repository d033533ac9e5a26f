// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.point.dialog;

import android.app.Activity;
import android.app.Dialog;
import com.alibaba.ariver.kernel.api.extension.Extension;

/** Makes the dialog of a JS alert or confirm. */
public interface DialogPoint extends Extension {
    Dialog createDialog(Activity activity, CreateDialogParam param);
}
