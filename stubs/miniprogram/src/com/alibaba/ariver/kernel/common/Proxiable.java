// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common;

/** Marks a service that RVProxy hands out. */
public interface Proxiable {
}
