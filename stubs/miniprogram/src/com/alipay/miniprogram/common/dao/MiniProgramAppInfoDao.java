// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common.dao;

import com.alipay.miniprogram.common.model.app.MiniProgramAppModel;

public class MiniProgramAppInfoDao {
    public static final long TTL_MS = 24L * 3600 * 1000;
    public String appId;
    public String version;
    public MiniProgramAppModel appInfo;
    public long lastRefreshTimestamp;

    public boolean isExpire() { return System.currentTimeMillis() - lastRefreshTimestamp > TTL_MS; }
}
