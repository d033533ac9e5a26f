// Stand-in for androidx.hilt:hilt-work's generated WorkerFactoryModule_ProvideFactoryFactory (the
// artifact is not served here): the member that the app's DI graph (app.di.AppComponent) calls.
package androidx.hilt.work;

import androidx.work.ListenableWorker;

import java.util.Map;

import javax.inject.Provider;

public final class WorkerFactoryModule_ProvideFactoryFactory {

    public static HiltWorkerFactory provideFactory(Map<String, Provider<WorkerAssistedFactory<? extends ListenableWorker>>> workerFactories) {
        return new HiltWorkerFactory(workerFactories);
    }
}
