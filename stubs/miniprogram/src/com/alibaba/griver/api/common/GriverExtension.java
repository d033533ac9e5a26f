// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.api.common;

import com.alibaba.ariver.kernel.common.Proxiable;

/** An extension point the host may implement (handed out by RVProxy). */
public interface GriverExtension extends Proxiable {
}
