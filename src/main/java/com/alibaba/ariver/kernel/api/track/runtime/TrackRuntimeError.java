/*
 * A raw HashMap that stores an error number and a cause description under two fixed keys. The same
 * values are mirrored in public fields, which TrackRuntimeUtil reads directly. Instances come only
 * from newError, because the constructor is private.
 */
package com.alibaba.ariver.kernel.api.track.runtime;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class TrackRuntimeError extends HashMap {
    public static final String KEY_ERROR_NO = "trackErrorNo";
    public static final String KEY_ERROR_DESC = "trackCauseDesc";
    /**
     * The fields are public and mutable, but reassigning them does not change the map entries
     * written by the constructor.
     */
    public String mErrorNo;
    public String mErrorDesc;

    private TrackRuntimeError(String trackErrorNo, String trackCauseDesc) {
        mErrorNo = trackErrorNo;
        mErrorDesc = trackCauseDesc;
        this.put(KEY_ERROR_NO, trackErrorNo);
        this.put(KEY_ERROR_DESC, trackCauseDesc);
    }

    public static TrackRuntimeError newError(String trackErrorNo, String trackCauseDesc) {
        return new TrackRuntimeError(trackErrorNo, trackCauseDesc);
    }

    /**
     * 获取json
     * @return json
     */
    public JSONObject getJson() {
        // Builds a fastjson JSONObject from this map's entries.
        return new JSONObject(this);
    }

    public Map<String, String> getMap() {
        // The raw HashMap converts unchecked to Map<String, String>. That typing holds only while
        // every put stores String values, as the constructor's puts do.
        return this;
    }
}
