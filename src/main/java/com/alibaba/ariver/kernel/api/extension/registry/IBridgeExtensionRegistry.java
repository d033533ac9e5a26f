/*
 * Binds to BridgeExtensionRegistryImpl by default; an implementation adds bridge extensions to the
 * given ExtensionRegistry.
 */
package com.alibaba.ariver.kernel.api.extension.registry;

import com.alibaba.ariver.kernel.api.annotation.DefaultImpl;
import com.alibaba.ariver.kernel.common.Proxiable;

@DefaultImpl("com.alibaba.exthub.extension.BridgeExtensionRegistryImpl")
public interface IBridgeExtensionRegistry extends Proxiable {

    void registry(ExtensionRegistry registry);
}
