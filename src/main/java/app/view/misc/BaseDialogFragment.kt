// The base of the app's dialog screens.
package app.view.misc

import androidx.fragment.app.DialogFragment

open class BaseDialogFragment : DialogFragment()
