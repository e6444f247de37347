package publications.hub

internal suspend fun PublicationsHubViewModel.initBrazeCards()
{
    // Suspends for as long as the flow emits. Banners are always stored, but an empty list
    // triggers no rebuild.
    brazeRepository.contentCards.collect { banners ->
        brazeBanners = banners
        if (banners.isNotEmpty()) {
            refreshHub()
        }
    }
}
