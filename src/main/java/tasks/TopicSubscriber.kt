package tasks

/** Subscribes to a push-messaging topic once the messaging client is ready (args: that client). */
interface TopicSubscriber {
    fun subscribe(args: Any): Any?
}
