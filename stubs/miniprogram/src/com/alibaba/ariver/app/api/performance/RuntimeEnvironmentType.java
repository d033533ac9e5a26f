// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.performance;

/** A grade: high, normal (medium), low or unknown, with the reading it came from. */
public enum RuntimeEnvironmentType {
    HIGH("high"), NORMAL("medium"), LOW("low"), UNKNOW("unknown");

    private final String level;
    private volatile String value = "";

    RuntimeEnvironmentType(String level) { this.level = level; }

    public String toLevel() { return level; }

    /** The reading behind the grade last set (memory proportion, network quality, battery level). */
    public String toValue() { return value; }

    public void setValue(String value) { this.value = value; }

    public String info() { return level + ":" + value; }
}
