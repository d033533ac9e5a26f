package app.di;

import com.dorvoria.mobilewallet.application.ApplicationClass;

/**
 * The object from BaseApplication.generatedComponent() is cast to this and called once, when the
 * application is created.
 */
public interface ApplicationClassGeneratedInjector {
    void injectApplicationClass(ApplicationClass applicationClass);
}
