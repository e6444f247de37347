// The floating button of the hot spot the device is in: shown with the spot's title, hidden outside one.
package com.evsanor.pressreader.android.core.mirovik.ui

import android.content.Context
import android.view.View
import androidx.appcompat.widget.AppCompatButton

class HotSpotFloatingButton(context: Context) : AppCompatButton(context) {
    fun updateHotSpot(pair: android.util.Pair<*, *>) {
        text = (pair.second ?: pair.first)?.toString()
        visibility = if (pair.first != null) View.VISIBLE else View.GONE
    }
}
