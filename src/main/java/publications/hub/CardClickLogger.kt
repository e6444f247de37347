package publications.hub

/**
 * Logs a click on the campaign card with the given id.
 */
class CardClickLogger(
    private val owner: PublicationsHubViewModel,
    private val cardId: String,
) : (io.reactivex.rxjava3.disposables.Disposable) -> Unit {
    /**
     * Report click on a campaign card.
     *
     * @param disposable Not used.
     */
    override fun invoke(disposable: io.reactivex.rxjava3.disposables.Disposable) {
        // Only the first card with a matching id is used; an unknown id logs nothing.
        val card = owner.brazeRepository.cards.find { it.id == cardId }
        card?.logClick()
    }
}
