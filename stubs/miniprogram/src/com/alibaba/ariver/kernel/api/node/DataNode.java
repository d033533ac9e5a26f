// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.node;

/** A node that keeps data by type. */
public interface DataNode extends Node {
}
