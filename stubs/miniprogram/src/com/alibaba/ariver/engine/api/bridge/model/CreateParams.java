// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.engine.api.bridge.model;

/** What the engine is given to create a page's render. */
public class CreateParams {
}
