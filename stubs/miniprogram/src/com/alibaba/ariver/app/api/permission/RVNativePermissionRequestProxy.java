// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.permission;

import com.alibaba.ariver.kernel.common.Proxiable;

public interface RVNativePermissionRequestProxy extends Proxiable {
    void onRequestPermissionResult(int requestCode, String[] permissions, int[] grantResults);
}
