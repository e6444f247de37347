// A screen shown as a dialog by the router that holds it.
package fh

import com.evsanor.pressreader.android.fragment.BaseFragment

open class DialogFragmentHolder : BaseFragment()
