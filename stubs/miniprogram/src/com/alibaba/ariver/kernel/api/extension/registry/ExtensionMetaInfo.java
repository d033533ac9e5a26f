// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.extension.registry;

import java.util.HashSet;
import java.util.Set;

/** An extension's registration: its class name and the nodes it must not run on. */
public class ExtensionMetaInfo {
    public String extensionClass;
    private final Set<String> excludeNodes = new HashSet<>();

    public Set<String> getExcludeNodes() { return excludeNodes; }
}
