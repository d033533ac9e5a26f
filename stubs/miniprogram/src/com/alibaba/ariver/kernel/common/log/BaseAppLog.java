// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.kernel.common.log;

/** A container log line: biz type, log type, parent/group ids and state, plus what a subclass adds. */
public abstract class BaseAppLog {
    private final String bizType;
    private final LogType logType;
    private final String parentId;
    private final String groupId;
    private final String state;

    protected BaseAppLog(Builder<?> builder) {
        bizType = builder.bizType;
        logType = builder.logType;
        parentId = builder.parentId;
        groupId = builder.groupId;
        state = builder.state;
    }

    public String getBizType() { return bizType; }
    public LogType getLogType() { return logType; }
    public String getParentId() { return parentId; }
    public String getGroupId() { return groupId; }
    public String getState() { return state; }

    protected String baseInfo() {
        return bizType + ", " + logType.getTypeSting() + ", " + parentId + ", " + groupId + (state == null ? "" : ", " + state);
    }

    public abstract static class Builder<T extends Builder<T>> {
        private final LogType logType;
        private String bizType = "AppContainer";
        private String parentId;
        private String groupId;
        private String state;

        protected Builder(LogType logType) { this.logType = logType; }


        public abstract T getThis();

        public abstract BaseAppLog build();
    }
}
