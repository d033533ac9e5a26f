// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.iap.ac.android.rpccommon.model.domain.result;

public class BaseRpcResult {
}
