// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.base.preload.core;

/** A job the container runs ahead of an app's start. */
public interface IPreloadJob {
}
