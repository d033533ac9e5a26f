// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.mobile.common.logging.api.antevent;

import android.util.Log;
import java.util.HashMap;
import java.util.Map;

/** A behaviour event; sending writes it to logcat in this host. */
public class AntEvent {
    private final String eventId;
    private final String bizType;
    private final int loggerLevel;
    private final Map<String, String> extParams;

    private AntEvent(Builder b) {
        eventId = b.eventId;
        bizType = b.bizType;
        loggerLevel = b.loggerLevel;
        extParams = new HashMap<>(b.extParams);
    }

    public void send() { Log.i("AntEvent", bizType + " " + eventId + " L" + loggerLevel + " " + extParams); }

    public static class Builder {
        private String eventId;
        private String bizType;
        private int loggerLevel;
        private final Map<String, String> extParams = new HashMap<>();

        public Builder setEventID(String id) { eventId = id; return this; }
        public Builder setBizType(String type) { bizType = type; return this; }
        public Builder setLoggerLevel(int level) { loggerLevel = level; return this; }
        public Builder addExtParam(String key, String value) { extParams.put(key, value); return this; }
        public AntEvent build() { return new AntEvent(this); }
    }
}
