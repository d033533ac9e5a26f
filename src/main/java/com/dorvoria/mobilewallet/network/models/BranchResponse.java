/*
 * Immutable reply holding a result code, message and branch list. The list reference is stored as
 * passed, so later changes made through it by the caller show through getBranchList.
 */
package com.dorvoria.mobilewallet.network.models;

import java.util.List;

public class BranchResponse {

    private final List<Branch> branchList;
    private final int code;
    private final String message;

    public BranchResponse(int code, String message, List<Branch> branchList) {
        this.code = code;
        this.message = message;
        this.branchList = branchList;
    }

    public List<Branch> getBranchList() {
        return branchList;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

}
