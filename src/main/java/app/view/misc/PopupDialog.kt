// PopupDialog: a small dialog over the screen.
package app.view.misc

import android.content.Context
import androidx.appcompat.app.AppCompatDialog

class PopupDialog(context: Context) : AppCompatDialog(context)
