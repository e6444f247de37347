/*
 * Reacts to an auto-download state value: a null value does nothing, and any non-null value clears
 * the view model's state and shows an auto-download prompt. Its positive button goes to
 * IncludeSupplementsListener and its negative button to DownloadDialogCancelListener.
 */
package app.publications

import android.app.AlertDialog
import android.view.ContextThemeWrapper
import com.ft.ftepaper.android.R

class AutoDownloadDialogLambda(private val fragment: PublicationFragment) : Function1<Boolean?, Unit> {
    override fun invoke(autoDownload: Boolean?) {
        if (autoDownload != null) {
            // The state is reset before the dialog is built, so a later null value falls through
            // the check above.
            fragment.viewModel.autoDownloadState.value = null
            AlertDialog.Builder(ContextThemeWrapper(fragment.activity, R.style.Theme_Pressreader_Info_Dialog_Alert))
                    .setTitle(R.string.auto_download)
                    .setMessage(R.string.new_issues_will_be_automatically_downloaded)
                    .setPositiveButton(R.string.include_supplements, IncludeSupplementsListener(fragment))
                    .setNegativeButton(R.string.maybe_later, DownloadDialogCancelListener(fragment))
                    .show()
        }
    }

}
