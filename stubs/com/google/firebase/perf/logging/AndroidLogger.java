// Stand-in for a part of a performance-monitoring library that no registry here serves: its logger,
// one shared instance.
package com.google.firebase.perf.logging;

public final class AndroidLogger {
    private static final AndroidLogger INSTANCE = new AndroidLogger();

    private AndroidLogger() {
    }

    public static AndroidLogger getInstance() {
        return INSTANCE;
    }
}
