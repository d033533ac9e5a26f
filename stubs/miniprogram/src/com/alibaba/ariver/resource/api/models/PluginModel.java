// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.resource.api.models;

/** A plugin an app uses. */
public class PluginModel {
}
