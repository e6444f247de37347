/*
 * Consumer that branches on type: 0 and 1 cast target to a one-argument function and call it with
 * the received value, while any other type treats target as a ContentLoadingFragment, hides its
 * progress view and, if the fragment is still attached, shows an alert chosen by network
 * connectivity.
 */
package app.catalog.callbacks

import androidx.appcompat.app.AlertDialog
import com.ft.ftepaper.android.R
import fh.CloseClickListener
import fh.SettingsClickListener
import wh.ContactUsClickListener
import wh.ContentLoadingFragment
import wh.DismissClickListener
import app.main.NetworkConnectivity
import io.reactivex.rxjava3.functions.Consumer

class ErrorDialogConsumer(
	val target: Any,
	val type: Int,
) : Consumer<Any?> {
	override fun accept(throwable: Any?) {
		when (type) {
			0 -> {
				(target as (Any?) -> Any?).invoke(throwable)
			}

			1 -> {
				(target as (Any?) -> Any?).invoke(throwable)
			}

			else -> {
				val fragment = target as ContentLoadingFragment
				fragment.progressView.visibility = 8
				// The progress view is hidden before this check, so it disappears even for a
				// detached fragment; both dialogs below are built on the activity, which is why
				// this returns first.
				if (fragment.activity == null || !fragment.isAdded) {
					return
				}
				if (!NetworkConnectivity.isConnected()) {
					AlertDialog.Builder(fragment.activity!!).apply {
						setTitle(R.string.error_no_internet_connection)
						setMessage(R.string.error_no_internet_connection_description)
						setNegativeButton(R.string.close, CloseClickListener(fragment, 1))
						setPositiveButton(R.string.main_settings, SettingsClickListener(fragment, 1))
						show()
					}
				} else {
					AlertDialog.Builder(fragment.activity!!).apply {
						setTitle(R.string.unexpected_error)
						setMessage(R.string.unexpected_error_description)
						setNegativeButton(R.string.close, DismissClickListener(fragment, 0))
						setPositiveButton(R.string.contact_us, ContactUsClickListener(fragment, 0))
						show()
					}
				}
			}
		}
	}
}
