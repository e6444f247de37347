/*
 * Rx action that, when run, loads the current newspaper for one fixed cid.
 */
package publications.hub

class CidRunnable(private val viewModel: PublicationViewModel, private val cid: String) : io.reactivex.rxjava3.functions.Action {
    override fun run() {
        viewModel.loadCurrentNewspaper(cid)
    }
}
