/*
 * Serializable value object holding a single list of menu id strings.
 */
package com.iap.ac.android.acs.operation.biz.region.bean;

import java.io.Serializable;
import java.util.List;

public class MenuExtraInfoVO implements Serializable {
    public List<String> menuIds;
}
