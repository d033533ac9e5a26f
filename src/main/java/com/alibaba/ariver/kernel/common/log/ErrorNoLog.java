/*
 * An ErrorNo-typed log that prints base info, then "errorCode/" with the error number, then
 * "errorDesc/" with the category, error type and description joined by colons. For example,
 * errorNo "E1", cate "app", type "t" and desc "d" give "<base> errorCode/E1 errorDesc/app:t:d".
 * Only Builder.build creates it. Each of the four builder strings stays null until set and then
 * prints as "null".
 */
package com.alibaba.ariver.kernel.common.log;

public class ErrorNoLog extends BaseAppLog {
    private String mRuntimeCate;
    private String mDesc;
    private String mErrorType;
    private String mErrorNo;

    @Override
    public String toString() {
        return baseInfo() + " errorCode/" + mErrorNo + " errorDesc/" + mRuntimeCate + ":" + mErrorType + ":" + mDesc;
    }

    private ErrorNoLog(Builder builder) {
        super(builder);
        // The four strings are read from the builder when the log is built. Because strings are
        // immutable, calling setters on the same builder afterwards does not change this log.
        mRuntimeCate = builder.runtimeCate;
        mErrorType = builder.errorType;
        mErrorNo = builder.errorNo;
        mDesc = builder.desc;
    }

    /**
     * Builder for the {@link ErrorNoLog}.
     */
    public static class Builder extends BaseAppLog.Builder<Builder> {
        private String errorNo;
        private String desc;
        private String errorType;
        private String runtimeCate;

        public Builder() {
            super(LogType.ErrorNo);
        }

        public Builder setRuntimeCate(String runtimeCate) {
            this.runtimeCate = runtimeCate;
            return getThis();
        }

        public Builder setErrorType(String errorType) {
            this.errorType = errorType;
            return getThis();
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return getThis();
        }

        public Builder setErrorNo(String errorNo) {
            this.errorNo = errorNo;
            return getThis();
        }

        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public BaseAppLog build() {
            return new ErrorNoLog(this);
        }

    }
}
