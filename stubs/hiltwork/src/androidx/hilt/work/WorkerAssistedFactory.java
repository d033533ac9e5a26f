// Stand-in for androidx.hilt:hilt-work's WorkerAssistedFactory (the artifact is not served here):
// the member that the app's DI graph (app.di.AppComponent) calls.
package androidx.hilt.work;

import android.content.Context;

import androidx.work.ListenableWorker;
import androidx.work.WorkerParameters;

/** Builds one kind of worker with the graph's dependencies. */
public interface WorkerAssistedFactory<T extends ListenableWorker> {
    T create(Context context, WorkerParameters parameters);
}
