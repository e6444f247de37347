package app.main

import java.util.concurrent.CountDownLatch
import zt.a_2

class CountDownLatchReleaser(val latch: CountDownLatch) : a_2 {
    override fun run() {
        // Each run lowers the count by one. Waiters are released once it reaches zero.
        latch.countDown()
    }
}
