// Hands the list's article clicks to its screen; kind 1 opens the article from the article flow.
package ui

import androidx.fragment.app.Fragment

class FragmentCallback(val fragment: Fragment, val kind: Int)
