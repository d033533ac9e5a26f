// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.track;

import com.alibaba.ariver.kernel.api.node.Node;
import com.alibaba.ariver.kernel.common.Proxiable;

/** The host's start-up and runtime event log. */
public interface EventTracker extends Proxiable {
    void addAttr(Node node, String key, String value);
    void stub(Node node, String event);
}
