/*
 * Process-aware singleton whose role depends on where it runs. Outside the main process it encodes
 * payloads and serves openFd, read and close from its cache, and it names itself by the current
 * lite service so placeholders carry that name. In the main process it decodes.
 * startLiteProcessService binds to a lite service class and records a BigDataLitePkgModel handler
 * under that class name. decodeBigData then picks that handler by the placeholder's
 * "__exthub_bigData_lite__" value. Serving outside the main process also needs mBigdataHandler set
 * through setBigDataHandler.
 */
package com.alibaba.exthub.bigdata.multi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.JSONUtils;
import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.exthub.bigdata.BigDataAIDLLiteService;
import com.alibaba.exthub.bigdata.model.BigDataHandler;
import com.alibaba.exthub.bigdata.model.BigDataLitePkgModel;
import com.alibaba.exthub.bigdata.model.BigDataModel;
import com.alibaba.exthub.bigdata.service.BigDataLiteService;
import com.alibaba.exthub.common.ExtHubLogger;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LiteProcessServiceManager extends BaseProcessService implements BigDataHandler, BigDataProcessController {

    /**
     * Set by initService only outside the main process, so getClassName returns null until then
     * and in the main process.
     */
    private String liteServiceName;

    /**
     * Main-process registry from lite service class name to its handler. Entries are added on
     * connect and removed on disconnect or before a rebind.
     */
    private Map<String, LiteProcessInfo> processInfos = new ConcurrentHashMap<>();

    private LiteProcessServiceManager() {

    }

    private static volatile LiteProcessServiceManager sInstance = null;

    /**
     * Double-checked locking on the volatile field creates the instance only once.
     */
    public static LiteProcessServiceManager instance() {
        if (sInstance == null) {
            synchronized (LiteProcessServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new LiteProcessServiceManager();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void initService() {
        if (ProcessUtils.isMainProcess()) {
            return;
        } else {
            liteServiceName = BigDataLiteService.getCurrentLiteService();
        }
    }

    @Override
    public String getClassName() {
        return liteServiceName;
    }

    @Override
    public boolean isEncode(byte[] data) {
        // The cache size is checked before adding. With max_number 50, a payload is still accepted
        // when 50 are cached, making 51.
        return isOpen
                && !ProcessUtils.isMainProcess()
                && data != null
                && data.length <= maxData
                && data.length >= minData
                && mBigDataModelCache.size() <= maxNumber;
    }

    @Override
    public boolean isDecode(JSONObject extraData) {
        if (!ProcessUtils.isMainProcess()) {
            return false;
        }
        // Both keys are required. A placeholder whose lite service is not connected fails the
        // handler lookup and stays encoded.
        if (extraData == null || !extraData.containsKey("__exthub_bigData_path__")
                || !extraData.containsKey("__exthub_bigData_lite__")) {
            return false;
        }
        return getBigDataHandler(JSONUtils.getString(extraData, "__exthub_bigData_lite__")) != null;
    }

    @Override
    public BigDataHandler getBigDataHandler(String extraData) {
        if (ProcessUtils.isMainProcess()) {
            LiteProcessInfo processInfo = processInfos.get(extraData);
            if (processInfo == null) {
                return null;
            }
            return processInfo.handler;
        } else {
            return mBigdataHandler;
        }
    }

    @Override
    public ParcelFileDescriptor openFd(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // A model whose descriptor cannot be opened is dropped from the cache so later calls for
        // the id return null.
        if (!ProcessUtils.isMainProcess() && mBigdataHandler != null) {
            ExtHubLogger.d("ExthubBigData, Lite ProcessServiceManager.openFd.main: " + id + ",size: " + mBigDataModelCache.size());
            BigDataModel bigDataModel = mBigDataModelCache.get(id);
            if (bigDataModel != null) {
                ParcelFileDescriptor pfd = bigDataModel.openFd(id);
                if (pfd == null) {
                    mBigDataModelCache.remove(id);
                }
                return pfd;
            }
        }
        return null;
    }

    @Override
    public int read(String id) {
        if (TextUtils.isEmpty(id)) {
            return -1;
        }
        if (!ProcessUtils.isMainProcess() && mBigdataHandler != null) {
            BigDataModel bigDataModel = mBigDataModelCache.get(id);
            if (bigDataModel != null) {
                return bigDataModel.read(id);
            }
        }
        return -1;
    }

    @Override
    public void close(String id) {
        if (TextUtils.isEmpty(id)) {
            return;
        }
        if (!ProcessUtils.isMainProcess() && mBigdataHandler != null) {
            // The model is removed before it is closed, so the id cannot be served again.
            BigDataModel bigDataModel = mBigDataModelCache.remove(id);
            ExtHubLogger.d("ExthubBigData, Lite ProcessServiceManager.close.main: " + id + ",size: " + mBigDataModelCache.size());
            if (bigDataModel != null) {
                bigDataModel.close(id);
            }
        }
    }


    /**
     * Drops any old entry first, so the stale handler is not used until the new connection
     * arrives. The class is loaded by name, and load or bind failures are only logged.
     */
    public void startLiteProcessService(String className) {

        if (TextUtils.isEmpty(className)) {
            return;
        }
        ExtHubLogger.d("ExthubBigData, startLiteProcessService: " + className);
        processInfos.remove(className);
        try {
            Class lite = Class.forName(className);
            bindService(lite, new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    BigDataAIDLLiteService liteService = BigDataAIDLLiteService.Stub.asInterface(service);
                    LiteProcessInfo liteProcessInfo = new LiteProcessInfo(className, new BigDataLitePkgModel(liteService));
                    processInfos.put(className, liteProcessInfo);
                    ExtHubLogger.d("ExthubBigData, Lite ProcessServiceManager.startService.onServiceConnected: " + processInfos.size());
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    processInfos.remove(className);
                    ExtHubLogger.d("ExthubBigData, Lite ProcessServiceManager.startService.onServiceDisconnected: " + processInfos.size());
                }
            });
        } catch (Throwable e) {
            ExtHubLogger.e(TAG, e);
        }
    }

    /**
     * Pairs a lite service class name with the handler that getBigDataHandler returns for it.
     */
    public static class LiteProcessInfo {
        private String processName;
        private BigDataHandler handler;

        private LiteProcessInfo(String processName, BigDataLitePkgModel handler) {
            this.processName = processName;
            this.handler = handler;
        }
    }
}
