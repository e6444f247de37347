/*
 * Shows a fragment inside a PopupWindow. The fragment's own view is an empty transparent
 * FrameLayout; the visible content is a separately inflated wrapper whose container holds a
 * RouterFragment. onViewCreated picks the top fragment, builds the window once, and posts the show
 * call. Dismissing the window navigates back. onDestroyView dismisses the window without that
 * navigation and detaches the router. Activity and permission results go to the top fragment.
 */
package popup

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.fragment.app.FragmentContainerView
import com.ft.ftepaper.android.R
import com.evsanor.pressreader.android.core.RouterFragment
import com.evsanor.pressreader.android.fragment.BaseFragment
import device.DeviceTypes

/**
 *  The fragment can be used inside a [PopupWindow].
 *  Will use the fragment passed as content, put it inside a new [RouterFragment] and show it as PopupWindow.
 */
class PopupHostFragment : BaseFragment() {

    /**
     * Lives inside popupContent, not inside the view that onCreateView returns.
     */
    private lateinit var routerContainer: FragmentContainerView


    /**
     * Receives forwarded activity and permission results. It is replaced by the router's first
     * fragment when the router already holds fragments.
     */
    private var topBaseFragment: BaseFragment? = null

    /**
     * Both sizes apply only on tablets, and a height of 0 there becomes WRAP_CONTENT. Both are
     * saved in onSaveInstanceState and read back in onCreateView.
     */
    var popupWidth: Int = DEFAULT_VALUE
    var popupHeight: Int = DEFAULT_VALUE

    private var popupWindow: PopupWindow? = null

    private lateinit var popupContent: View
    private lateinit var childRouterFragment: RouterFragment


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        // restore the popup size when the fragment is recreated
        savedInstanceState?.let {
            // Bundle.getInt returns 0 for a missing key, which matches DEFAULT_VALUE.
            popupWidth = it.getInt("popupWidth")
        }

        savedInstanceState?.let {
            popupHeight = it.getInt("popupHeight")
        }

        // This transparent, full-size view is what the fragment shows; the content is displayed by
        // the popup instead.
        val view = FrameLayout(requireContext()).apply {
            layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(0x00000000)
        }

        // Inflated without attaching it to the root, so it can become the popup's contentView.
        popupContent = inflater.inflate(R.layout.popup_wrapper_layout, view, false)
        routerContainer = popupContent.findViewById(R.id.popup_fragment_container)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // intercept clicks on the container
        routerContainer.setOnClickListener { }

        // The cast throws if the container does not hold a RouterFragment.
        childRouterFragment = childFragmentManager.findFragmentById(R.id.popup_fragment_container) as RouterFragment

        // the router already holds fragments, so reuse the top one
        if (childRouterFragment.getFragmentsCount() > 0) {
            topBaseFragment = childRouterFragment.getFragments()[0] as BaseFragment
        } else {
            // otherwise show the content fragment
            topBaseFragment?.let {
                childRouterFragment.showFragment(it)
            }
        }

        // The router's top fragment is linked to the popup here and unlinked in onDestroyView.
        topBaseFragment?.routerFragment?.attachToPopup(null)

        // create popup window if it hasn't been created yet
        if (popupWindow == null) {
            popupWindow = PopupWindow(popupContent.context)
            popupWindow = object : PopupWindow(popupContent.context) {
                override fun showAtLocation(parent: View?, gravity: Int, x: Int, y: Int) {
                    // skip showing again while the content is already attached
                    if (!popupContent.isAttachedToWindow) {
                        super.showAtLocation(parent, gravity, x, y)
                    }
                }
            }.apply {
                contentView = popupContent
                // On a tablet with popupHeight 0, the window is popupWidth wide and wraps its
                // content; with popupHeight 500 it is 500 high. On any other device, both sides
                // are MATCH_PARENT.
                width = if (shouldShowAsPopup()) popupWidth else ViewGroup.LayoutParams.MATCH_PARENT
                height = if (shouldShowAsPopup()) (if (popupHeight == 0) ViewGroup.LayoutParams.WRAP_CONTENT else popupHeight) else ViewGroup.LayoutParams.MATCH_PARENT

                // A focusable window lets the views inside it, such as text fields, take focus.
                isFocusable = true
                setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            }
        }

        popupWindow?.setOnDismissListener(PopupDismissListener(this))

        // Posting delays showAtLocation until this view is attached to a window, so it can serve
        // as the parent.
        view.post {
            popupWindow?.showAtLocation(view, Gravity.CENTER, 0, 0)
        }
    }


    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt("popupWidth", popupWidth)
        outState.putInt("popupHeight", popupHeight)
    }

    override fun getTopBaseFragment(): BaseFragment? {
        return topBaseFragment
    }


    override fun onDestroyView() {
        // prevent window leak when the view is destroyed
        popupWindow?.setOnDismissListener(null)
        popupWindow?.dismiss()
        popupWindow = null

        topBaseFragment?.routerFragment?.detachFromPopup(null)

        // hide keyboard, if any
        hideKeyboard(view?.windowToken)
        super.onDestroyView()
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        // Results go only to the top fragment; nothing happens if it is null.
        topBaseFragment?.onActivityResult(requestCode, resultCode, data)
    }


    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        topBaseFragment?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }


    private fun shouldShowAsPopup(): Boolean {
        return DeviceTypes.isTablet()
    }


    /**
     * On a dismiss caused by the user or the system, the fragment navigates back unless it is
     * already destroyed.
     */
    private class PopupDismissListener(private val popupHostFragment: PopupHostFragment) : PopupWindow.OnDismissListener {
        override fun onDismiss() {
            if (!popupHostFragment.isDestroyed) {
                popupHostFragment.navigateBack()
            }
        }
    }

    companion object {
        /**
         * For popupHeight, this value means WRAP_CONTENT on tablets.
         */
        const val DEFAULT_VALUE = 0
    }
}
