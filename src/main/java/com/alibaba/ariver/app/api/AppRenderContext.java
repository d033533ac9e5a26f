/*
 * Declares access to a pre-render view object and rebinding to another Context.
 */
package com.alibaba.ariver.app.api;

import android.content.Context;

public interface AppRenderContext {

    Object getPreRenderView();

    boolean reBindContext(Context context);
}
