// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.node;

/** An element of the running app's tree: the app or one of its pages. */
public interface Node {
}
