/*
 * Wires co-branding notification titles into the publications hub. Each title result passes
 * through mapResult with FeaturedEntityMapper, is stored on the view model, and then starts
 * listening for featured and hot-spot updates. Nested flatMapLatest calls mean that a newer title
 * result or featured update cancels the listeners started by the previous one. A hot-spot update
 * rebuilds the hub through refreshHub.
 */
package publications.hub

import branding.FeaturedItem
import flows.mapSuccess as mapResult
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.onEach
import app.branding.model.NotificationTitlesEntity

/**
 * The opt-in is needed because flatMapLatest is an experimental coroutines API.
 */
@OptIn(ExperimentalCoroutinesApi::class)
internal object FeaturedHotSpotLoader {

    // Stores each co-branding result and rebuilds the hub whenever the featured content reports a change.
    suspend fun PublicationsHubViewModel.loadFeaturedHotSpots() {
        // collect() with no action only drives the chain, so this call suspends until the title
        // flow completes or the coroutine is cancelled.
        getCoBrandingUseCases.notificationTitles()
            .mapResult(FeaturedEntityMapper())
            .onEach(HotSpotResultCollector(this))
            .flatMapLatest(HotSpotFlatMapLatest(this))
            .collect()
    }

    private class FeaturedEntityMapper : suspend (NotificationTitlesEntity) -> FeaturedItem {
        override suspend fun invoke(entity: NotificationTitlesEntity) =
            FeaturedItem(entity.broughtBy, entity.complimentaryAccess, entity.featuredCarouselTitle, entity.sponsorBy)
    }

    private class HotSpotResultCollector(
        private val viewModel: PublicationsHubViewModel,
    ) : suspend (Result<*>) -> Unit {
        override suspend fun invoke(result: Result<*>) {
            viewModel.featuredHotSpotState = result
        }
    }

    private class HotSpotFlatMapLatest(
        private val viewModel: PublicationsHubViewModel,
    ) : suspend (Result<*>) -> Flow<*> {
        /**
         * The incoming result is unused; it only triggers a fresh subscription to featuredUpdates.
         */
        override suspend fun invoke(value: Result<*>): Flow<*> =
            viewModel.featuredContentRepository.featuredUpdates().flatMapLatest(HotSpotFlatMapLatestInner(viewModel))
    }

    private class HotSpotFlatMapLatestInner(
        private val viewModel: PublicationsHubViewModel,
    ) : suspend (Result<*>) -> Flow<*> {
        override suspend fun invoke(value: Result<*>): Flow<*> =
            viewModel.featuredContentRepository.hotSpotUpdates(HotSpotReloadAction(viewModel))
    }

    private class HotSpotReloadAction(
        private val viewModel: PublicationsHubViewModel,
    ) : () -> Unit {
        override fun invoke() {
            viewModel.refreshHub()
        }
    }
}
