/*
 * A CUSTOM-typed log whose toString joins the biz type, the log type string, parent id, log id and
 * message with ", ". Only Builder.build creates it, because the constructor is private. The
 * builder's log id and message have no defaults, so unset values print as "null".
 */
package com.alibaba.ariver.kernel.common.log;

/**
 * Log of custom type.
 */

public class CustomLog extends BaseAppLog {

    private String mLogId;
    private String mMessage;

    @Override
    public String toString() {
        return getBizType() + ", " + getLogType().getTypeSting() + ", " + getParentId() + ", " + mLogId + ", "
            + mMessage;
    }

    private CustomLog(Builder builder) {
        super(builder);
        mLogId = builder.logId;
        mMessage = builder.message;
    }

    /**
     * Builder for the {@link CustomLog}.
     */
    public static class Builder extends BaseAppLog.Builder<Builder> {

        private String logId;
        private String message;

        public Builder() {
            super(LogType.CUSTOM);
        }

        public Builder setLogId(String logId) {
            this.logId = logId;
            return getThis();
        }

        public Builder setMessage(String message) {
            this.message = message;
            return getThis();
        }

        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public BaseAppLog build() {
            return new CustomLog(this);
        }

    }
}
