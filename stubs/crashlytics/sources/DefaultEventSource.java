// Stand-in for Crashlytics' breadcrumb source used until analytics is available (the SDK is not served).
package sources;

public final class DefaultEventSource implements EventSource {
}
