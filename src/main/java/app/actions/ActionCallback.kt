// The screen's handler of actions a feed row may offer; the rows pass it along.
package app.actions

interface ActionCallback
