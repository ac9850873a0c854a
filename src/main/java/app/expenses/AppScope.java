package app.expenses;

import android.content.Context;

import c6.j0_2;
import c6.m0_2;

import com.bratafen.shareexpenses.MyApp;

public final class AppScope {

    public final Context appContext;

    public final c6.t_2 scope;

    /**
     * Reads MyApp.appContext once, so that field must already be set when any AppScope is created.
     */
    public AppScope() {
        o5.f_2 coroutineContext = o5.f_2.b_2.a_2.d(new m0_2(null), c6.y_2.a);
        this.scope = new e6.c_2(coroutineContext.get(j0_2.b_2.a) == null ? coroutineContext.plus(new m0_2(null)) : coroutineContext);
        this.appContext = MyApp.appContext;
    }
}
