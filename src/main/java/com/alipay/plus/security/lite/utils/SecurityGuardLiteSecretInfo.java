/*
 * Resolves a secret-info string for a key by first checking a per-key registry of providers, then
 * falling back to one global provider, which starts as a DefaultSecretInfo that delegates to
 * SecretInfoProvider. Both setters are synchronized, while getSecretInfo reads the shared static
 * state without locking.
 */
package com.alipay.plus.security.lite.utils;

import android.content.Context;

import com.alipay.plus.security.lite.b.SecretInfoProvider;
import com.alipay.plus.security.lite.b.SecurityLiteLogger;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

public class SecurityGuardLiteSecretInfo {
    public final static ConcurrentMap<String, ISecurityGuardLiteSecretInfo> b = new ConcurrentHashMap<String, ISecurityGuardLiteSecretInfo>();
    public static ISecurityGuardLiteSecretInfo a = new DefaultSecretInfo();

    public static String getSecretInfo(Context context, String ac) {
        String ret = null;
        // A provider registered for this key decides the result. If it throws, the error is logged
        // and null is returned, and the global fallback is never consulted.
        if (b.containsKey(ac)) {
            try {
                ISecurityGuardLiteSecretInfo secretInfo = b.get(ac);
                ret = secretInfo.getSecretInfo(context, ac);
            } catch (Throwable e) {
                SecurityLiteLogger.error("SecurityLite-SecurityGuardLiteSecretInfo", "getSecretInfo failed, " + e);
            }
            return ret;
        }

        // The fallback is skipped when the global provider has been set to null, which leaves
        // null. Unlike the keyed path, exceptions here reach the caller.
        if (a != null) {
            return a.getSecretInfo(context, ac);
        }

        return ret;
    }

    public static synchronized void setInstance(String ac, ISecurityGuardLiteSecretInfo instance) {
        b.put(ac, instance);
    }

    public static synchronized void setInstance(ISecurityGuardLiteSecretInfo instance) {
        a = instance;
    }

    public static interface ISecurityGuardLiteSecretInfo {
        String getSecretInfo(Context context, String ac);
    }

    public static class DefaultSecretInfo implements ISecurityGuardLiteSecretInfo {
        @Override
        public String getSecretInfo(Context context, String ac) {
            return SecretInfoProvider.getSecretInfo(context, ac, null);
        }
    }
}
