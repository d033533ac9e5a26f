/*
 * An AccessController whose check returns false for every request without reading the accessor,
 * the guards or the callback. It only stores the AccessControlManagement passed to
 * setAccessControlManagement.
 */
package com.alibaba.ariver.kernel.api.security;

import java.util.List;

public class ExtNativeDefaultAccessController implements AccessController {

    private static final String TAG = "ExtNativeDefaultAccessController";
    private AccessControlManagement accessControlManagement;

    @Override
    public boolean check(Accessor accessor, List<? extends Guard> guards, ApplyCallback callback) throws AccessControlException {
        return false;
    }

    @Override
    public void setAccessControlManagement(AccessControlManagement accessControlManagement) {
        this.accessControlManagement = accessControlManagement;
    }
}
