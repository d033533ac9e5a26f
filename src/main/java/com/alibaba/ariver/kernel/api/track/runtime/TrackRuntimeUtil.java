/*
 * Copies the error number from a TrackRuntimeError onto an ApiPermissionCheckResult and does
 * nothing when either argument is null. It returns the same checkResult it was given.
 */
package com.alibaba.ariver.kernel.api.track.runtime;

import com.alibaba.ariver.kernel.api.security.ApiPermissionCheckResult;

public class TrackRuntimeUtil {
    public static ApiPermissionCheckResult updateApiPermissionCheckResult(ApiPermissionCheckResult checkResult,
            TrackRuntimeError trackRuntimeError) {
        if (checkResult != null && trackRuntimeError != null) {
            checkResult.setErrorNo(trackRuntimeError.mErrorNo);
        }
        return checkResult;
    }
}
