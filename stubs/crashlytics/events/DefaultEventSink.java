// Stand-in for Crashlytics' event logger used until analytics is available (the SDK is not served).
package events;

public final class DefaultEventSink implements EventSink {
}
