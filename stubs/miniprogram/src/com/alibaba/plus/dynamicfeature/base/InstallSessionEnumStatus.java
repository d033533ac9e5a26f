// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.plus.dynamicfeature.base;

public enum InstallSessionEnumStatus { PENDING, DOWNLOADING, INSTALLING, INSTALLED, FAILED, CANCELED }
