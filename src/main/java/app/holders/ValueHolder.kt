// The holder of one value shared with listeners: app.main's.
package app.holders

typealias ValueHolder = app.main.ValueHolder<Any?>
