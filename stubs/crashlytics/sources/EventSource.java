// Stand-in for Crashlytics' breadcrumb source (the SDK is not served).
package sources;

public interface EventSource {
}
