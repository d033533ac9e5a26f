// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.invoke;

/** One link of the chain that calls an extension method. */
public abstract class ExtensionInvoker {
    private final ExtensionInvoker nextInvoker;

    protected ExtensionInvoker(ExtensionInvoker nextInvoker) { this.nextInvoker = nextInvoker; }

    public ExtensionInvoker getNextInvoker() { return nextInvoker; }
}
