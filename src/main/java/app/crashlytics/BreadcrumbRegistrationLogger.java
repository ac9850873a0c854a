package app.crashlytics;

import android.util.Log;

public class BreadcrumbRegistrationLogger implements BreadcrumbListener {

    @Override
    public void onHandlerRegistrationFailed(BreadcrumbHandler breadcrumbHandler) {
        // Level 3 is Log.DEBUG, so this prints only when debug logging is enabled for the tag.
        if(Log.isLoggable("FirebaseCrashlytics", 3)) Log.d("FirebaseCrashlytics", "Could not register handler for breadcrumbs events.", null);
    }

}
