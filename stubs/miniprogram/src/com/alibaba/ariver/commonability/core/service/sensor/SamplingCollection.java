// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.commonability.core.service.sensor;

import java.util.ArrayDeque;

/** The last 20 sampled values, for the report. */
public class SamplingCollection {
    private final ArrayDeque<Integer> values = new ArrayDeque<>();

    public synchronized void add(int v) {
        if (values.size() == 20) values.removeFirst();
        values.addLast(v);
    }

    public synchronized String print() {
        StringBuilder sb = new StringBuilder();
        for (Integer v : values) sb.append(sb.length() == 0 ? "" : ",").append(v);
        return sb.toString();
    }
}
