package publications.hub

internal suspend fun PublicationsHubViewModel.initBrazeCards()
{
    // Suspends for as long as the flow emits. Banners are always stored, but an empty list
    // triggers a rebuild only when it replaces different stored banners.
    brazeRepository.contentCards.collect { banners ->
        val changed = banners != brazeBanners
        brazeBanners = banners
        if (banners.isNotEmpty() || changed) {
            refreshHub()
        }
    }
}
