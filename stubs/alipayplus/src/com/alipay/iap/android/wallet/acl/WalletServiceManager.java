// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.alipay.iap.android.wallet.acl;

import com.alipay.iap.android.wallet.acl.base.BaseService;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the registry of the services a wallet implements (OAuth, payment ...). The SDK
 * side (IAPConnect) looks them up here when it needs an auth code or a payment.
 */
public final class WalletServiceManager {
    private static final WalletServiceManager INSTANCE = new WalletServiceManager();
    private final Map<Class<?>, BaseService> services = new LinkedHashMap<>();

    private WalletServiceManager() {
    }

    public static WalletServiceManager getInstance() {
        return INSTANCE;
    }

    /** Creates one instance of each class and files it under each service interface it implements. */
    @SafeVarargs
    public final synchronized void registerServices(Class<? extends BaseService>... classes)
            throws BaseService.NoServiceMetaInfoException, BaseService.ServiceRegisterException {
        for (Class<? extends BaseService> c : classes) {
            BaseService service;
            try {
                service = c.getDeclaredConstructor().newInstance();
            } catch (ReflectiveOperationException e) {
                throw new BaseService.ServiceRegisterException("cannot create " + c.getName(), e);
            }
            boolean filed = false;
            for (Class<?> i : c.getInterfaces()) {
                if (BaseService.class.isAssignableFrom(i) && i != BaseService.class) {
                    services.put(i, service);
                    filed = true;
                }
            }
            if (!filed) throw new BaseService.NoServiceMetaInfoException(c.getName() + " implements no wallet service");
        }
    }

    /** The registered implementation of a service interface, or null. */
    public synchronized <T extends BaseService> T getService(Class<T> type) {
        return type.cast(services.get(type));
    }
}
