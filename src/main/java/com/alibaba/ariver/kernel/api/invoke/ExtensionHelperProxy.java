/*
 * Gives the extension monitor the top app id and whether the first page is showing.
 */
package com.alibaba.ariver.kernel.api.invoke;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;

@DefaultImpl("com.alibaba.ariver.app.ExtensionHelper")
public interface ExtensionHelperProxy {
    String getTopAppId();

    boolean isFirstPage();
}
