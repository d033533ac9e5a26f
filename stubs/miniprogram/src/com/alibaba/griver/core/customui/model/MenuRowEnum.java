// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.griver.core.customui.model;

/** The row of the option menu an item goes into. */
public enum MenuRowEnum { FIRST_ROW, SECOND_ROW }
