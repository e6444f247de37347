// PlaybackGuard: asked before Previous, Next and Speed; a non-null answer stops them.
package playback

object PlaybackGuard {
    /** Nothing holds playback back on this build. */
    fun check(): Any? = null
}
