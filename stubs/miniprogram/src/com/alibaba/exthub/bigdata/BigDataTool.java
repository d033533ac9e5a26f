// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.exthub.bigdata;

import android.os.ParcelFileDescriptor;
import com.alibaba.exthub.bigdata.model.BigDataHandler;
import com.alibaba.exthub.common.ExtHubLogger;
import com.alibaba.fastjson.JSONObject;
import java.io.InputStream;
import java.security.MessageDigest;

public final class BigDataTool {
    public static final String TAG = "ExthubBigData_";

    /** An id for the data: its SHA-1 and the time. */
    public static String generatorFDId(byte[] data) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-1").digest(data);
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 8; i++) sb.append(String.format("%02x", d[i]));
            return sb.append('_').append(System.nanoTime()).toString();
        } catch (Exception e) {
            return String.valueOf(System.nanoTime());
        }
    }

    /** Fills bigData from the handler's pipe for the id, then closes it there; true when it was filled. */
    public static boolean readData(byte[] bigData, BigDataHandler handler, String id) {
        try {
            ParcelFileDescriptor pfd = handler.openFd(id);
            if (pfd == null) return false;
            int off = 0;
            try (InputStream in = new ParcelFileDescriptor.AutoCloseInputStream(pfd)) {
                int n;
                while (off < bigData.length && (n = in.read(bigData, off, bigData.length - off)) > 0) off += n;
            }
            handler.close(id);
            return off == bigData.length;
        } catch (Exception e) {
            ExtHubLogger.e(TAG, e);
            return false;
        }
    }

    public static void sendEventId(JSONObject extraData, int dataLen, boolean success, long cost) {
        ExtHubLogger.d(TAG + "read len=" + dataLen + " success=" + success + " cost=" + cost + " extra=" + extraData);
    }
}
