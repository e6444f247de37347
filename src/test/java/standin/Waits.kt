// Waiting in tests for what the app does off the main thread: the main looper is idled between tries.
package standin

import org.robolectric.shadows.ShadowLooper

/** Idles the main looper until [check] holds, trying every 20 ms; fails after about 15 s. */
fun waitFor(check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15_000
    while (true) {
        ShadowLooper.idleMainLooper()
        if (check()) return
        if (System.currentTimeMillis() >= deadline) throw AssertionError("timed out")
        Thread.sleep(20)
    }
}

/** What [what] gives once it gives something (see [waitFor]). */
fun <T : Any> await(what: () -> T?): T {
    var found: T? = null
    waitFor { what().also { found = it } != null }
    return found!!
}
