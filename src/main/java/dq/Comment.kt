// Comment: one comment of an article's comments thread.
package dq

class Comment(@JvmField val id: Long)
