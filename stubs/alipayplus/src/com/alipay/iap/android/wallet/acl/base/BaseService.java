// Stand-in for the Alipay+ wallet SDK (not served by Maven Central): only the members the app calls.
package com.alipay.iap.android.wallet.acl.base;

/** Stand-in for the marker of the services a wallet registers with the SDK. */
public interface BaseService {
    class NoServiceMetaInfoException extends Exception {
        public NoServiceMetaInfoException(String message) {
            super(message);
        }
    }

    class ServiceRegisterException extends Exception {
        public ServiceRegisterException(String message, Throwable cause) {
            super(message, cause);
        }
    }
}
