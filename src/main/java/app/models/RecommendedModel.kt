// The recommended-interests card of the feed (type 14) and where the reader is in choosing interests.
package app.models

import feeditems.BaseListItemModel

class RecommendedModel(@JvmField val state: State) : BaseListItemModel {

    override fun getType(): Int = 14

    enum class State { NotCompleted, Canceled, Completed }
}
