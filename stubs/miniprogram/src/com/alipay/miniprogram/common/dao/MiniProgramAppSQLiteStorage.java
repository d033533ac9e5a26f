// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common.dao;

import android.content.Context;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Keeps the fetched app models in memory, one (the latest) per app id. */
public class MiniProgramAppSQLiteStorage {
    private static final Map<String, MiniProgramAppInfoDao> STORE = new ConcurrentHashMap<>();

    public MiniProgramAppSQLiteStorage(Context context) {}

    public MiniProgramAppInfoDao selectAppInfoWithHighestVersion(String appId) {
        return appId == null ? null : STORE.get(appId);
    }

    public void deleteAppInfo(MiniProgramAppInfoDao dao) { if (dao.appId != null) STORE.remove(dao.appId); }

    public void insertOrUpdateInfo(MiniProgramAppInfoDao dao) { if (dao.appId != null) STORE.put(dao.appId, dao); }
}
