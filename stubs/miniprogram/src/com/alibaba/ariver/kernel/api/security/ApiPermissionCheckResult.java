// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.security;

public class ApiPermissionCheckResult {
    private String errorNo;

    public void setErrorNo(String errorNo) { this.errorNo = errorNo; }
}
