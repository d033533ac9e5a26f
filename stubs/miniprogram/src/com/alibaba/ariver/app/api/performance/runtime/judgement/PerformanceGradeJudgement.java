// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.performance.runtime.judgement;

import com.alibaba.ariver.app.api.performance.RuntimeEnvironmentType;
import com.alibaba.ariver.app.api.performance.runtime.GradeStrategy;

/** No performance history in this host: graded as the device is. */
public class PerformanceGradeJudgement extends AbstractGradeJudgement {
    @Override
    public RuntimeEnvironmentType getRuntimeEnvironmentType() { return new DeviceGradeJudgement().getRuntimeEnvironmentType(); }

    @Override
    public GradeStrategy gradeStrategy() { return GradeStrategy.PERFORMANCE; }

    @Override
    public String invoke() { return getRuntimeEnvironmentType().toLevel(); }
}
