// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.api.track.runtime;

public enum TrackRuntimeErrorType { NOT_FOUND, NO_PERMISSION, INVALID_PARAM, UNKNOWN }
