/*
 * A CUSTOM-typed log whose text is the fixed biz type "AriverNebula", then the log type, parent
 * id, group id, an optional state and the content. For example, type "Custom", parent "p", group
 * "g", state "s" and content "c" print as "AriverNebula, Custom, p, g, s c". Builder collects the
 * content and type, and build() creates the log.
 */
package com.alibaba.ariver.kernel.common.log;

import android.text.TextUtils;

/**
 * Log of Appx.
 */
public class AppxLog extends BaseAppLog {
    private static final String APPX_LOG_BIZ_TYPE = "AriverNebula";
    private String mAppxLogType = "Custom";
    private String mLogContent = "";

    /**
     * The builder values overwrite the field initializers, so an unset content or type becomes
     * null and prints as "null".
     */
    public AppxLog(Builder builder) {
        super(builder);
        mLogContent = builder.mContent;
        mAppxLogType = builder.mLogType;
    }

    private String buildBaseLogContent() {
        StringBuilder baseLogBuilder = new StringBuilder();
        baseLogBuilder.append(APPX_LOG_BIZ_TYPE).append(", ").append(mAppxLogType).append(", ").append(getParentId())
                .append(", ").append(getGroupId()).append(",");
        // When the state is empty, the base ends with a bare ",", and toString adds the content
        // after a space, as in "..., g, c".
        if (!TextUtils.isEmpty(getState())) {
            baseLogBuilder.append(" ").append(getState());
        }
        return baseLogBuilder.toString();
    }

    @Override
    public String toString() {
        return this.buildBaseLogContent() + " " + mLogContent;
    }

    /**
     * Builder for the {@link AppxLog}.
     */
    public static class Builder extends BaseAppLog.Builder<Builder> {

        private String mContent;
        private String mLogType;

        public Builder() {
            super(LogType.CUSTOM);
        }

        public Builder setContent(String content) {
            mContent = content;
            return getThis();
        }

        public Builder setLogType(String logType) {
            mLogType = logType;
            return getThis();
        }

        @Override
        public BaseAppLog build() {
            return new AppxLog(this);
        }

        @Override
        public Builder getThis() {
            return this;
        }
    }
}
