// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.log;

public enum LogType {
    CUSTOM("Custom"), Caprimulgus("Caprimulgus"), ErrorNo("ErrorNo"), TRACEPAIR("TracePair");

    private final String typeString;

    LogType(String typeString) { this.typeString = typeString; }

    public String getTypeSting() { return typeString; }
}
