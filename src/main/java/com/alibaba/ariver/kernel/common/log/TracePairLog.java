/*
 * A final TRACEPAIR-typed log that prints base info, then "type: " with the pair type, and appends
 * the message after ", " when there is one. The builder's pairType defaults to an empty string,
 * while the message defaults to null.
 */
package com.alibaba.ariver.kernel.common.log;

import com.alibaba.ariver.kernel.common.utils.StringUtils;

public final class TracePairLog extends BaseAppLog {
    private String mPairType;
    private String mMessage;

    @Override
    public String toString() {
        String baseInfo = baseInfo();
        // When StringUtils.isEmpty reports the message empty, the suffix is dropped. For example,
        // pairType "start" prints "<base> type: start", and with message "m" it prints "<base>
        // type: start, m".
        if (StringUtils.isEmpty(mMessage)) {
            return baseInfo + " type: " + mPairType;
        } else {
            return baseInfo + " type: " + mPairType + ", " + mMessage;
        }
    }

    private TracePairLog(Builder builder) {
        super(builder);
        mPairType = builder.pairType;
        mMessage = builder.message;
    }

    /**
     * Builder class for the {@link TracePairLog}
     */
    public static class Builder extends BaseAppLog.Builder<Builder> {
        private String pairType = "";
        private String message;

        public Builder() {
            super(LogType.TRACEPAIR);
        }

        public Builder setPairType(String pairType) {
            this.pairType = pairType;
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
            return new TracePairLog(this);
        }

    }
}
