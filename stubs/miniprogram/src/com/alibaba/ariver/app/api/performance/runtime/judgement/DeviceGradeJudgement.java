// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.performance.runtime.judgement;

import com.alibaba.ariver.app.api.performance.RuntimeEnvironmentType;
import com.alibaba.ariver.app.api.performance.runtime.GradeStrategy;

/** The device's grade from its processor count: 8 or more high, 4 or more medium, else low. */
public class DeviceGradeJudgement extends AbstractGradeJudgement {
    @Override
    public RuntimeEnvironmentType getRuntimeEnvironmentType() {
        int cpus = Runtime.getRuntime().availableProcessors();
        return cpus >= 8 ? RuntimeEnvironmentType.HIGH : cpus >= 4 ? RuntimeEnvironmentType.NORMAL : RuntimeEnvironmentType.LOW;
    }

    @Override
    public GradeStrategy gradeStrategy() { return GradeStrategy.DEVICE; }

    @Override
    public String invoke() { return getRuntimeEnvironmentType().toLevel(); }
}
