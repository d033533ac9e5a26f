// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alipay.miniprogram.common.model.app;

import java.util.Set;

public class MiniProgramPermissionModel {
    private Set<String> jsapiList;
    private Set<String> domainList;

    public Set<String> getJsapiList() { return jsapiList; }
    public Set<String> getDomainList() { return domainList; }
}
