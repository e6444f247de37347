// Stand-in for Crashlytics' analytics event logger (the SDK is not served).
package events;

public interface EventSink {
}
