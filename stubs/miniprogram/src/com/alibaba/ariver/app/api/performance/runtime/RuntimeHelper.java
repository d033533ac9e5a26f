// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.performance.runtime;

import com.alibaba.ariver.app.api.performance.RuntimeEnvironment;
import com.alibaba.ariver.app.api.performance.RuntimeEnvironmentType;
import com.alibaba.ariver.app.api.performance.runtime.judgement.AbstractGradeJudgement;
import java.util.Map;

public final class RuntimeHelper {
    public static RuntimeEnvironmentType getState(GradeStrategy strategy) {
        return RuntimeEnvironment.getInstance().getRuntimeEnvironmentState(strategy);
    }

    /** Adds each aspect's grade, "|aspect:level", to the log line. */
    public static StringBuilder appendInfo(StringBuilder sb, Map<GradeStrategy, AbstractGradeJudgement> judgements) {
        for (Map.Entry<GradeStrategy, AbstractGradeJudgement> e : judgements.entrySet()) {
            sb.append('|').append(e.getKey().name()).append(':').append(e.getValue().getRuntimeEnvironmentType().toLevel());
        }
        return sb;
    }
}
