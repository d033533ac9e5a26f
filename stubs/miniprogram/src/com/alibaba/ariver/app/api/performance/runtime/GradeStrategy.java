// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.performance.runtime;

/** The aspects the runtime grades the device on. */
public enum GradeStrategy { DEVICE, PERFORMANCE, NETWORK, MEMORY, WEB_VIEW_TYPE, BATTERY }
