// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.extension.resolver;

import java.util.List;

/** Merges the answers of several extensions of one point into one. */
public interface ResultResolver<T> {
    T resolve(List<T> results);
}
