/*
 * Adapts a CountDownLatch to an RxJava Action: each run counts the latch down once.
 */
package app.main

import java.util.concurrent.CountDownLatch
import io.reactivex.rxjava3.functions.Action

class CountDownLatchReleaser(val latch: CountDownLatch) : Action {
    override fun run() {
        latch.countDown()
    }
}
