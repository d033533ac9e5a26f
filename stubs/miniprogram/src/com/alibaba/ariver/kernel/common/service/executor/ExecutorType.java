// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.service.executor;

public enum ExecutorType { UI, IO, URGENT_DISPLAY, SYNC, NORMAL }
