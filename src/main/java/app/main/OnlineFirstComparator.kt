/*
 * Orders services so those in onlineServices come before the rest.
 */
package app.main

import com.evsanor.pressreader.android.core.Service

class OnlineFirstComparator(val onlineServices: List<Service>) : Comparator<Service> {
    override fun compare(a: Service, b: Service): Int {
        val ao = onlineServices.contains(a)
        val bo = onlineServices.contains(b)
        // Two online or two offline services compare equal, so a stable sort keeps their original
        // order.
        return if (ao == bo) 0 else if (ao) -1 else 1
    }
}
