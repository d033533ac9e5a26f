/*
 * Contract for a process-side manager: set up its link first, then encode or decode payload bytes.
 */
package com.alibaba.exthub.bigdata.multi;

import com.alibaba.fastjson.JSONObject;

public interface BigDataProcessController {
    void initService();
    byte[] encodeBigData(byte[] data, JSONObject extData);

    byte[] decodeBigData(byte[] data);
}
