/*
 * Receives edition notifications from the mirovik controller and, only when the edition differs
 * from the repository's current one, records it, resets the repository and posts
 * EditionChangedEvent.
 */
package app.featured

import android.util.Pair

import bus.EventBus as AppEventBus

import editions.Edition

import events.EditionChangedEvent

import mirovik.MirovikController

internal class EditionChangeListener(
    private val repository: DefaultFeaturedContentRepository
) : MirovikController.Callback<Pair<Edition, *>> {
    override fun accept(t: Pair<Edition, *>) {
        if (t.first != repository.currentEdition) {
            repository.currentEdition = t.first
            repository.reset()
            AppEventBus.post(EditionChangedEvent())
        }
    }
}
