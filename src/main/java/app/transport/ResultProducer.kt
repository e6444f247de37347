// Work that produces one result when run.
package app.transport

fun interface ResultProducer {
    fun produce(): Any?
}
