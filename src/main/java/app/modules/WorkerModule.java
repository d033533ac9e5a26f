package app.modules;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** Provides the dispatcher that ValroTraWorker runs its work on. */
public final class WorkerModule {

    public static CoroutineDispatcher provideWorkerDependency() {
        return Dispatchers.getIO();
    }
}
