// OptionsDialogFragment: a screen of one option; its row shows the picked choice's description and a
// tap on it opens the choices (DialogClickHandler applies the one picked).
package options

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import bindings.OptionsBinding
import books.DialogClickHandler
import popup.BindingFragment

class OptionsDialogFragment : BindingFragment<OptionsBinding>() {

    /**
     * BindingFragment calls this generated inflate function in onCreateView and keeps the binding
     * it returns until onDestroyView.
     */
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> OptionsBinding = OptionsBinding::inflate

    /**
     * ViewModelProvider scoped to this fragment gives back the same OptionsViewModel on each call,
     * so the picked index outlives a configuration change.
     */
    fun requireViewModel(): OptionsViewModel = ViewModelProvider(this)[OptionsViewModel::class.java]

    override fun OptionsBinding.onBindingCreated() {
        val viewModel = requireViewModel()
        // Both arrays come only from newInstance, and `!!` throws when the fragment was made
        // without them; descriptions needs an entry for each title index that can be picked.
        viewModel.titles = requireArguments().getIntArray(ARG_TITLES)!!
        viewModel.descriptions = requireArguments().getIntArray(ARG_DESCRIPTIONS)!!
        // When nothing has been picked yet the index is 0, so the row shows the first description.
        content.optionItem.setDescription(getString(viewModel.descriptionRes()))
        content.optionItem.setOnClickListener {
            // Each tap builds a fresh dialog with the current index checked; DialogClickHandler,
            // given this fragment, handles the pick.
            AlertDialog.Builder(requireContext())
                .setSingleChoiceItems(viewModel.titles.map { getString(it) }.toTypedArray(), viewModel.selection.index, DialogClickHandler(this@OptionsDialogFragment, 1))
                .show()
        }
    }

    companion object {
        private const val ARG_TITLES = "titles"
        private const val ARG_DESCRIPTIONS = "descriptions"

        /**
         * The arrays travel in the arguments Bundle, which the system restores when it recreates
         * the fragment.
         */
        fun newInstance(titles: IntArray, descriptions: IntArray) = OptionsDialogFragment().apply {
            arguments = Bundle().apply {
                putIntArray(ARG_TITLES, titles)
                putIntArray(ARG_DESCRIPTIONS, descriptions)
            }
        }
    }
}
