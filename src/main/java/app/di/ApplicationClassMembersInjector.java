package app.di;

import androidx.hilt.work.HiltWorkerFactory;

import com.dorvoria.mobilewallet.application.ApplicationClass;

/** Sets the members that the application receives from the graph. */
public final class ApplicationClassMembersInjector {

    public static void injectWorkerFactory(ApplicationClass instance, HiltWorkerFactory workerFactory) {
        instance.configuration = workerFactory;
    }
}
