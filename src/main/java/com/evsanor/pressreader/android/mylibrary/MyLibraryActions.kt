// MyLibraryActions: the actions on the user's library items; its listener hears the user's answer.
package com.evsanor.pressreader.android.mylibrary

class MyLibraryActions {

    interface Listener {
        fun onResult(value: Boolean)
    }
}
