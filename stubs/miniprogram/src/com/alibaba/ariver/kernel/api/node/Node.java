// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.node;

/** An element of the running app's tree: the app or one of its pages. */
public interface Node {
    long getNodeId();

    /** This node or the nearest one above it of the given type, or null. */
    <T extends Node> T bubbleFindNode(Class<T> type);
}
