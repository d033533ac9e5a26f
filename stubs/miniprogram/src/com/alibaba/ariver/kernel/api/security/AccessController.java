// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.security;

import java.util.List;

/** Decides whether an accessor passes its guards. */
public interface AccessController {
    boolean check(Accessor accessor, List<? extends Guard> guards, ApplyCallback callback) throws AccessControlException;
    void setAccessControlManagement(AccessControlManagement accessControlManagement);
}
