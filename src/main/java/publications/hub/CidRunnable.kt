package publications.hub

class CidRunnable(private val viewModel: PublicationViewModel, private val cid: String) : zt.a_2 {
    override fun run() {
        // Loads the newspaper for the cid given at construction.
        viewModel.loadCurrentNewspaper(cid)
    }
}
