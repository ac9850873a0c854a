package app.crashlytics;

import android.util.Log;

public class BreadcrumbRegistrationLogger implements BreadcrumbListener {

    @Override
    public void onHandlerRegistrationFailed(BreadcrumbHandler breadcrumbHandler) {
        // Prints only when debug logging is enabled for the tag.
        if(Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
    }

}
