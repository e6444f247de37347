// SchedulerProviderChangedEvent: posted on the event bus when a service's configuration (settings.SchedulerProvider) arrives.
package providers

class SchedulerProviderChangedEvent
