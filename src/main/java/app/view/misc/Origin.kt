// Where a filter was picked from: the home screen or the explore hub.
package app.view.misc

enum class Origin { HOME, EXPLORE }
