// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.scheduler.internal;

/** Lets an extension stop the ones after it. */
public class DefaultInterruptor {
    private boolean interrupted;

    public void interrupt() { interrupted = true; }

    @Override
    public String toString() { return String.valueOf(interrupted); }
}
