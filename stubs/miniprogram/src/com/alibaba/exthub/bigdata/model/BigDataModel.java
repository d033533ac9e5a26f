// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.exthub.bigdata.model;

import android.os.ParcelFileDescriptor;
import com.alibaba.fastjson.JSONObject;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

/** A large payload kept in this process; the other side reads it through a pipe. */
public class BigDataModel {
    private final String id;
    private final byte[] data;
    private final String extraInfo;
    private final JSONObject extData;

    public BigDataModel(String id, byte[] data, String extraInfo, JSONObject extData) {
        this.id = id;
        this.data = data;
        this.extraInfo = extraInfo;
        this.extData = extData;
    }

    /** The small JSON that travels instead of the data. */
    public byte[] getEncode() {
        JSONObject o = new JSONObject();
        o.put("__exthub_bigData_path__", id);
        o.put("__exthub_bigData_len__", data.length);
        o.put("__exthub_bigData_lite__", extraInfo);
        o.put("__exthub_bigData_extraInfo__", extData == null ? new JSONObject() : extData);
        return o.toJSONString().getBytes(StandardCharsets.UTF_8);
    }

    /** A pipe whose read end gives the data; a thread writes it. */
    public ParcelFileDescriptor openFd(String id) {
        try {
            ParcelFileDescriptor[] pipe = ParcelFileDescriptor.createPipe();
            new Thread(() -> {
                try (OutputStream out = new ParcelFileDescriptor.AutoCloseOutputStream(pipe[1])) {
                    out.write(data);
                } catch (IOException ignored) {
                }
            }, "bigdata-" + id).start();
            return pipe[0];
        } catch (IOException e) {
            return null;
        }
    }

    public int read(String id) { return data.length; }

    public void close(String id) {}
}
