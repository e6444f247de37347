// Posted on the event bus when a service's state (sign-in, access) changes.
package kj

class ServiceStateEvent
