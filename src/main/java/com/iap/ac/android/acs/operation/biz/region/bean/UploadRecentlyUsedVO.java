/*
 * Value object holding a string-to-string map of startup parameters; unlike MenuExtraInfoVO it
 * does not implement Serializable.
 */
package com.iap.ac.android.acs.operation.biz.region.bean;

import java.util.Map;

public class UploadRecentlyUsedVO {
    public Map<String,String> startupParams;
}
