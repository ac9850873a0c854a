package app.crashlytics;

/**
 * A handler of breadcrumb events.
 */
public interface BreadcrumbHandler {
}
