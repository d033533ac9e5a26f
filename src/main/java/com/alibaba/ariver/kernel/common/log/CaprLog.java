/*
 * A Caprimulgus-typed log that prints base info followed by the app id and the description, as in
 * "<baseInfo> app1, desc". The private constructor makes Builder.build the only way to create one.
 * The builder fields default to empty strings, so unset values print as nothing rather than
 * "null".
 */
package com.alibaba.ariver.kernel.common.log;

/**
 * Log of Caprimulgus Record.
 */

public class CaprLog extends BaseAppLog {

    private String mDesc;
    private String mAppId;

    @Override
    public String toString() {
        return baseInfo() + ' ' + mAppId + ", " + mDesc;
    }

    private CaprLog(Builder builder) {
        super(builder);
        mAppId = builder.appId;
        mDesc = builder.desc;
    }

    /**
     * Builder for the {@link CaprLog}.
     */
    public static class Builder extends BaseAppLog.Builder<Builder> {
        private String desc = "";
        private String appId = "";

        public Builder() {
            super(LogType.Caprimulgus);
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return getThis();
        }

        public Builder setAppId(String appId) {
            this.appId = appId;
            return getThis();
        }

        @Override
        public Builder getThis() {
            return this;
        }

        @Override
        public BaseAppLog build() {
            return new CaprLog(this);
        }

    }
}
