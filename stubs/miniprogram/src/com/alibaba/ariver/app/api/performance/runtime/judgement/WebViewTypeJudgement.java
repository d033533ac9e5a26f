// Stands in for the mini-program container SDK (not served by any registry): only the members the tree calls.
package com.alibaba.ariver.app.api.performance.runtime.judgement;

import com.alibaba.ariver.app.api.performance.RuntimeEnvironmentType;
import com.alibaba.ariver.app.api.performance.runtime.GradeStrategy;

/** Pages run in the system WebView here, graded medium. */
public class WebViewTypeJudgement extends AbstractGradeJudgement {
    @Override
    public RuntimeEnvironmentType getRuntimeEnvironmentType() { return RuntimeEnvironmentType.NORMAL; }

    @Override
    public GradeStrategy gradeStrategy() { return GradeStrategy.WEB_VIEW_TYPE; }

    @Override
    public String invoke() { return "system"; }
}
