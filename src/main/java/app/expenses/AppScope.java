/*
 * Creates a coroutine scope whose work runs on the default dispatcher pool, and captures the
 * application context from MyApp when the object is built.
 */
package app.expenses;

import android.content.Context;

import com.bratafen.shareexpenses.MyApp;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;

public final class AppScope {

    public final Context appContext;

    public final CoroutineScope scope;

    public AppScope() {
        // A fresh Job with no parent, so cancelling this scope affects only coroutines started in
        // it.
        this.scope = CoroutineScopeKt.CoroutineScope(JobKt.Job(null).plus(Dispatchers.getDefault()));
        // Copied once at construction, so MyApp.appContext must already be set before an AppScope
        // is created.
        this.appContext = MyApp.appContext;
    }
}
