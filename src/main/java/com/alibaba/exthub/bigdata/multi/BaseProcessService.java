/*
 * Holds large byte payloads out of band so that a small JSON placeholder can travel in their
 * place. encodeBigData wraps accepted bytes in a BigDataModel, caches it under a generated id and
 * returns the model's encoded form. decodeBigData parses a placeholder and asks the handler chosen
 * by the subclass for the payload. It then allocates the recorded length and fills it through
 * BigDataTool.readData. The cache is shared by every method, and the limits come from one remote
 * config read once per process. Subclasses decide which process may encode or decode and which
 * handler serves an id.
 */
package com.alibaba.exthub.bigdata.multi;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.RVConfigService;
import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.exthub.bigdata.BigDataTool;
import com.alibaba.exthub.bigdata.model.BigDataHandler;
import com.alibaba.exthub.bigdata.model.BigDataModel;
import com.alibaba.exthub.common.ExtHubLogger;
import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public abstract class BaseProcessService {

    protected static final String TAG = "BaseProcessService";

    /**
     * Static, so the config is fetched once per process and every later instance copies the same
     * values.
     */
    private static boolean configLoaded;
    private static boolean openConfig;
    private static boolean restartConfig;
    private static int maxNumberConfig;
    private static int minDataConfig;
    private static int maxDataConfig;

    private static void loadConfig() {
        if (configLoaded) {
            return;
        }
        configLoaded = true;
        JSONObject config =
            RVProxy.get(RVConfigService.class).getConfigJSONObject("ta_exthub_big_data_multi_process");
        openConfig = JSONUtils.getBoolean(config, "isOpen", true);
        restartConfig = JSONUtils.getBoolean(config, "restart", false);
        maxNumberConfig = JSONUtils.getInt(config, "max_number", 50);
        // "min" and "max" are in kilobytes; the default max of 5120 becomes 5,242,880 bytes.
        minDataConfig = JSONUtils.getInt(config, "min", 0) * 1024;
        maxDataConfig = JSONUtils.getInt(config, "max", 5120) * 1024;
    }

    protected boolean isOpen;
    protected BigDataHandler mBigdataHandler;
    protected boolean isRestart;
    protected long minData = 0;
    protected int maxNumber = 50;
    /**
     * The constructor overwrites these initial values with the loaded config, so the 2 MiB here
     * never takes effect.
     */
    protected long maxData = 2 * 1024 * 1024;
    /**
     * Payloads still waiting to be read, keyed by the id written into their placeholder.
     * realEncodeBigData fills it, and close paths, closeAll and delete empty it.
     */
    protected Map<String, BigDataModel> mBigDataModelCache = new ConcurrentHashMap<>();

    public BaseProcessService() {
        loadConfig();
        isOpen = openConfig;
        minData = minDataConfig;
        maxData = maxDataConfig;
        maxNumber = maxNumberConfig;
        isRestart = restartConfig;
    }

    public abstract boolean isEncode(byte[] data);

    public abstract boolean isDecode(JSONObject extraData);

    public abstract BigDataHandler getBigDataHandler(String extraData);

    /**
     * Passing null closes every cached model and clears the cache through closeAll.
     */
    public void setBigDataHandler(BigDataHandler handler) {
        this.mBigdataHandler = handler;
        if (mBigdataHandler == null) {
            closeAll();
        }
    }

    public String getClassName() {
        return "";
    }

    /**
     * Starts and then binds the service with the application context from LoggerFactory. Each step
     * has its own try, so a failed start still attempts the bind; failures are only logged.
     */
    public void bindService(Class cls, ServiceConnection serviceConnection) {
        Intent intent = new Intent(LoggerFactory.getLogContext().getApplicationContext(), cls);
        try {
            LoggerFactory.getLogContext().getApplicationContext().startService(intent);
        } catch (Throwable e) {
            ExtHubLogger.d("ExthubBigData, encodeBigData startService fail,  cls: " + getClass().getSimpleName());
            ExtHubLogger.e(TAG, e);
        }
        try {
            LoggerFactory.getLogContext()
                .getApplicationContext()
                .bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
        } catch (Throwable e) {
            ExtHubLogger.d("ExthubBigData, encodeBigData bindService fail,  cls: " + getClass().getSimpleName());
            ExtHubLogger.e(TAG, e);
        }
    }

    /**
     * Closes each cached model except those with empty ids, then clears the map. Any exception is
     * logged and swallowed, and in that case the clear may not run.
     */
    private void closeAll() {
        try {
            ExtHubLogger.d("ExthubBigData, BaseProcessService.closeAll");
            Set<String> keys = mBigDataModelCache.keySet();
            if (keys == null) {
                return;
            }
            if (!keys.isEmpty()) {
                for (String id : keys) {
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    BigDataModel bigDataModel = mBigDataModelCache.get(id);
                    if (bigDataModel != null) {
                        bigDataModel.close(id);
                    }
                }
            }
            mBigDataModelCache.clear();
        } catch (Throwable e) {
            ExtHubLogger.e(TAG, e);
        }
    }

    public boolean isOpen() {
        return this.isOpen;
    }

    /**
     * Returns the input unchanged when isEncode rejects it or no handler exists. Otherwise it
     * returns the encoded placeholder.
     */
    public byte[] encodeBigData(byte[] data, JSONObject extData) {
        if (!isEncode(data)) {
            return data;
        }
        // With no handler, no cached payload can be served, so every model is closed and the cache
        // is emptied before the raw bytes are returned.
        BigDataHandler bigDataHandler = getBigDataHandler("");
        if (bigDataHandler == null) {
            if (!mBigDataModelCache.isEmpty()) {
                for (String id : mBigDataModelCache.keySet()) {
                    if (TextUtils.isEmpty(id)) {
                        continue;
                    }
                    mBigDataModelCache.get(id).close(id);
                }
            }
            mBigDataModelCache.clear();
            return data;
        }
        // getClassName becomes the model's extraInfo, so a subclass can name itself inside the
        // placeholder.
        return realEncodeBigData(data, getClassName(), extData);
    }

    /**
     * The id comes from BigDataTool.generatorFDId(data). put replaces any model already cached
     * under the same id.
     */
    public byte[] realEncodeBigData(byte[] data, String extraInfo, JSONObject extData) {
        String id = BigDataTool.generatorFDId(data);
        BigDataModel bigDataModel = new BigDataModel(id, data, extraInfo, extData);
        mBigDataModelCache.put(id, bigDataModel);
        ExtHubLogger.d(
            "ExthubBigData, encodeBigData success, data_len: " + data.length + " cls: " + this.getClass()
                .getSimpleName());
        return bigDataModel.getEncode();
    }

    /**
     * Returns the input untouched when it is null, does not parse as a non-empty JSON object, or
     * is rejected by isDecode.
     */
    public byte[] decodeBigData(byte[] data) {
        if (data == null) {
            return data;
        }
        JSONObject decode = JSONUtils.unmarshallJSONObject(data);
        if (decode == null || decode.isEmpty()) {
            return data;
        }
        if (!isDecode(decode)) {
            return data;
        }
        // The "__exthub_bigData_lite__" value selects the handler; subclasses interpret it.
        BigDataHandler handler = getBigDataHandler(JSONUtils.getString(decode, "__exthub_bigData_lite__"));
        return realDecodeBigData(data, decode, handler);
    }

    /**
     * Decodes only when the placeholder has a non-empty "__exthub_bigData_path__" id and a
     * positive "__exthub_bigData_len__". Otherwise, or with a null handler, the input bytes are
     * returned.
     */
    public byte[] realDecodeBigData(byte[] data, JSONObject decodeJSONObject, BigDataHandler handler) {
        if (handler == null) {
            return data;
        }
        String id = JSONUtils.getString(decodeJSONObject, "__exthub_bigData_path__");
        int dataLen = JSONUtils.getInt(decodeJSONObject, "__exthub_bigData_len__");
        JSONObject extraData = JSONUtils.getJSONObject(decodeJSONObject, "__exthub_bigData_extraInfo__",
            new JSONObject());
        if (!TextUtils.isEmpty(id) && dataLen > 0) {
            // the encoded placeholder is dropped; a failed read yields null
            data = null;
            byte[] bigData = null;
            // dataLen comes from the placeholder, so allocation can fail. OutOfMemoryError is a
            // Throwable and is caught here. The handler is then told to close the id, and a
            // failure event with duration -1 is sent.
            try {
                bigData = new byte[dataLen];
            } catch (Throwable e) {
                ExtHubLogger.e(TAG, e);
            }
            if (bigData == null) {
                ExtHubLogger.d("ExthubBigData, decodeBigData fail oom");
                try {
                    handler.close(id);
                } catch (Throwable e) {
                    ExtHubLogger.e(TAG, e);
                }
                BigDataTool.sendEventId(extraData, dataLen, false, -1);
                return null;
            }
            // Read time in milliseconds is reported with the success event.
            long readStartTime = System.currentTimeMillis();
            if (BigDataTool.readData(bigData, handler, id)) {
                BigDataTool.sendEventId(extraData, dataLen, true, System.currentTimeMillis() - readStartTime);
                ExtHubLogger.d(
                    "ExthubBigData, decodeBigData success ,data_len: " + dataLen + " ,cls: " + this.getClass()
                        .getSimpleName());
                return bigData;
            } else {
                BigDataTool.sendEventId(extraData, dataLen, false, -1);
            }
        }
        return data;
    }

    /**
     * Only acts while the feature is open. It removes the cached model for the placeholder's id
     * without calling close on it.
     */
    public void delete(byte[] data) {
        if (!isOpen || data == null) {
            return;
        }
        JSONObject jsonObject = JSONUtils.unmarshallJSONObject(data);
        if (jsonObject == null) {
            return;
        }
        String id = JSONUtils.getString(jsonObject, "__exthub_bigData_path__");
        if (TextUtils.isEmpty(id)) {
            return;
        }
        ExtHubLogger.d("ExthubBigData, BaseProcessService.delete");
        mBigDataModelCache.remove(id);
    }
}
