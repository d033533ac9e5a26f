/*
 * Process-aware singleton mirroring the lite manager. In the main process it encodes payloads and
 * serves them from its cache. Outside it, initService binds to BigDataMainService and wraps the
 * binder as a BigDataMainPkgModel handler used to decode placeholders. On connect it also asks the
 * main service to start this process's lite service. On disconnect it clears the handler and, if
 * restart is configured, binds again one second later. initService returns early in the main
 * process, so serving there needs mBigdataHandler set through setBigDataHandler.
 */
package com.alibaba.exthub.bigdata.multi;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alibaba.ariver.kernel.common.utils.ProcessUtils;
import com.alibaba.exthub.bigdata.BigDataAIDLMainService;
import com.alibaba.exthub.bigdata.BigDataTool;
import com.alibaba.exthub.bigdata.model.BigDataHandler;
import com.alibaba.exthub.bigdata.model.BigDataMainPkgModel;
import com.alibaba.exthub.bigdata.model.BigDataModel;
import com.alibaba.exthub.bigdata.service.BigDataLiteService;
import com.alibaba.exthub.bigdata.service.BigDataMainService;
import com.alibaba.exthub.common.ExtHubLogger;
import com.alibaba.fastjson.JSONObject;

public class MainProcessServiceManager extends BaseProcessService implements BigDataHandler, BigDataProcessController {

    private MainProcessServiceManager() {

    }

    private static final String logTag = BigDataTool.TAG + "MainProcessServiceManager";
    private static volatile MainProcessServiceManager sInstance = null;

    public static MainProcessServiceManager instance() {
        if (sInstance == null) {
            synchronized (MainProcessServiceManager.class) {
                if (sInstance == null) {
                    sInstance = new MainProcessServiceManager();
                }
            }
        }

        return sInstance;
    }

    @Override
    public void initService() {
        // Binds only when enabled, outside the main process and not already connected. The last
        // check also keeps a delayed restart from binding twice.
        if (!isOpen) {
            ExtHubLogger.d("ExthubBigData, Main ProcessServiceManager.initService 0");
            return;
        }
        if (ProcessUtils.isMainProcess()) {
            return;
        }
        if (mBigdataHandler != null) {
            return;
        }
        ExtHubLogger.d("ExthubBigData, Main ProcessServiceManager.initService 1");
        bindService(BigDataMainService.class, new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                BigDataAIDLMainService mainService = BigDataAIDLMainService.Stub.asInterface(service);
                // Assigning the handler is what makes isDecode succeed in this process.
                mBigdataHandler = new BigDataMainPkgModel(mainService);
                // When the process has a lite service name, the main service is asked to start it.
                // A RemoteException is only logged and leaves the handler in place.
                String liteProcess = BigDataLiteService.getCurrentLiteService();
                try {
                    if (!TextUtils.isEmpty(liteProcess)) {
                        mainService.startLiteProcessService(liteProcess);
                    }
                } catch (RemoteException e) {
                    ExtHubLogger.e(logTag, e);
                }
                ExtHubLogger.d("ExthubBigData, Main ProcessServiceManager.startService.onServiceConnected");
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                // With the handler cleared, isDecode fails and placeholders pass through undecoded
                // until a new connection.
                mBigdataHandler = null;
                ExtHubLogger.d("ExthubBigData, Main ProcessServiceManager.startService.onServiceDisconnected");
                restartService();
            }
        });
    }

    @Override
    public boolean isEncode(byte[] data) {
        // Same size and count window as the lite manager, but encoding is allowed only in the main
        // process.
        return isOpen
                && ProcessUtils.isMainProcess()
                && data != null
                && data.length <= maxData
                && data.length >= minData
                && mBigDataModelCache.size() <= maxNumber;
    }

    @Override
    public boolean isDecode(JSONObject extraData) {
        // The key is ignored because this manager has a single handler.
        return getBigDataHandler("") != null
                && !ProcessUtils.isMainProcess()
                && extraData != null
                && extraData.containsKey("__exthub_bigData_path__");
    }

    @Override
    public BigDataHandler getBigDataHandler(String extraData) {
        return mBigdataHandler;
    }

    @Override
    public ParcelFileDescriptor openFd(String id) {
        if (TextUtils.isEmpty(id)) {
            return null;
        }
        // Serving needs a handler even in the main process, so nothing is served until
        // setBigDataHandler provides one.
        if (mBigdataHandler == null) {
            return null;
        }
        if (ProcessUtils.isMainProcess()) {
            ExtHubLogger.d("ExthubBigData, Main ProcessServiceManager.openFd.main: " + id + " size: " + mBigDataModelCache.size());
            BigDataModel bigDataModel = mBigDataModelCache.get(id);
            if (bigDataModel != null) {
                ParcelFileDescriptor pfd = bigDataModel.openFd(id);
                ExtHubLogger.d("ExthubBigData, BigDataModel.openFd,id: " + id);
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
        if (mBigdataHandler == null) {
            return -1;
        }
        if (ProcessUtils.isMainProcess()) {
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
        if (mBigdataHandler == null) {
            return;
        }
        if (ProcessUtils.isMainProcess()) {
            // The model is removed before it is closed, so the id cannot be served again.
            BigDataModel bigDataModel = mBigDataModelCache.remove(id);
            ExtHubLogger.d("ExthubBigData, Main ProcessServiceManager.close.main: " + id + " size: " + mBigDataModelCache.size());
            if (bigDataModel != null) {
                bigDataModel.close(id);
            }
        }
    }

    /**
     * Acts only when "restart" is configured. It posts initService to the main looper after 1000
     * ms, and initService skips the bind if a connection was restored in the meantime.
     */
    public void restartService() {
        if (isRestart) {
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ExtHubLogger.d("ExthubBigData, Main ProcessServiceManager.restartService");
                    initService();
                }
            }, 1000);
        }
    }
}
