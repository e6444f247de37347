// The flow screen's model: reload asks the list for its articles again.
package com.evsanor.pressreader.android.flow.base

class FlowViewModel(private val fragment: FlowFragment<*>) {

    fun reload() {
        fragment.recyclerAdapter.reload(true)
    }
}
