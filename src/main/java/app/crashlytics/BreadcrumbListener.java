package app.crashlytics;

/**
 * Told when a breadcrumb handler could not be registered.
 */
public interface BreadcrumbListener {
    void onHandlerRegistrationFailed(BreadcrumbHandler breadcrumbHandler);
}
