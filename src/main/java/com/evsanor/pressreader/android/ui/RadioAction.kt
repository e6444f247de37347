// RadioAction: a screen with a row of choices, one of them picked by its index.
package com.evsanor.pressreader.android.ui

interface RadioAction {
    fun select(index: Int)
}
