// A catalog query: which publications to list (kind, services, cids, publication type, text) and how to sort them.
package com.evsanor.pressreader.android.core.catalog

import android.os.Parcel
import android.os.Parcelable
import app.inject.AppContext
import com.evsanor.pressreader.android.core.Service

/**
 * A data class, so two filters with the same fields are the same cache key.
 */
data class NewspaperFilter(
    var type: FilterType = FilterType.All,
    var title: String = "",
    var sort: SortType = SortType.Rate,
    var services: List<Service> = emptyList(),
    var visibleServices: List<Service> = emptyList(),
    var cid: String? = null,
    var cids: List<String> = emptyList(),
    var restrictCids: Boolean = false,
    var restrictServices: Boolean = false,
    var publicationType: Publication.PublicationType? = null,
    var searchText: String? = null,
    var filterKey: String? = null,
    var hotSpotCids: List<String> = emptyList(),
    var includeHidden: Boolean = false,
    var country: catalogmodel.Country? = null,
    var language: catalogmodel.Language? = null,
    var category: catalogmodel.Category? = null,
    var bookFilter: BookFilter? = null,
    var region: catalogmodel.Region? = null,
    var columns: String? = null,
) : Parcelable, Cloneable {

    /** The key of the featured documents this filter lists (its filter key). */
    val featuredKey: String?
        get() = filterKey

    /** The filter's key, such as "category.news" (empty for an unkeyed filter). */
    val id: String
        get() = filterKey ?: ""

    enum class FilterType { All, Favorites, Featured, FeaturedByHotSpot, Downloaded, Recently, LatestIssueDates }

    enum class SortType { Rate, Order, Date, FeaturedOrder, FeaturedByHotSpotOrder }

    /**
     * Narrows a books list: which tagged list, and the category, region, author, sub type and
     * language picked; unset ones do not narrow.
     */
    data class BookFilter(
        var type: Type,
        var categoryId: String? = null,
        var regionId: String? = null,
        var regionCode: String? = null,
        var authorId: String? = null,
        var subTypeId: String? = null,
        var language: String? = null,
    ) {
        enum class Type { FEATURED, NEWS_RELEASES, JUST_ADDED, ALL }
    }

    /**
     * Narrows the filter to this one service.
     */
    fun setService(service: Service) {
        services = listOf(service)
    }

    /** Only the supplements of this publication. */
    var supplementsOf: Publication? = null

    /** Only the regional editions of this publication. */
    var regionalEditionsOf: Publication? = null

    /** The local store's custom category picked, if any. */
    var customCategory: String? = null

    /** Only publications that are not hidden. */
    var onlyAvailable = false

    /** Each publication with its latest issue only (the catalogue's lists are so already). */
    var latestOnly = false

    /** The choices this filter narrows by (country, language, category, region), in that order. */
    val filters: List<Any> get() = listOfNotNull(country, language, category, region)

    /** The country (catalogue permission) a search is narrowed to, if any; its regions are offered. */
    var permission: app.catalog.titles.Permission? = null

    /** A region choice keeps the whole country's titles too. */
    var includeAll = false

    /** Set on a region choice from the filter it was made in ([includeAll]). */
    var regionFlag = false

    /** The id (name) of the region picked. */
    var pickedRegionId: String? = null

    fun setRegionId(id: String) {
        pickedRegionId = id
    }

    /** A region choice is keyed like the other filter choices ("region.<slug>"). */
    fun setRegionKey(key: String) {
        filterKey = key
    }

    /** Narrows the filter to the services with these ids. */
    fun setServiceIds(ids: List<Long>) {
        services = ids.mapNotNull { AppContext.getInstance().serviceManager.findById(it) }
    }

    /**
     * Narrows the filter to this one service (the hub's form of [setService]).
     */
    fun forService(service: Service) = setService(service)

    public override fun clone(): NewspaperFilter = copy().also {
        it.supplementsOf = supplementsOf
        it.regionalEditionsOf = regionalEditionsOf
        it.customCategory = customCategory
        it.onlyAvailable = onlyAvailable
        it.latestOnly = latestOnly
        it.permission = permission
        it.includeAll = includeAll
        it.regionFlag = regionFlag
        it.pickedRegionId = pickedRegionId
    }

    override fun describeContents(): Int = 0

    /**
     * Services travel as their ids and are looked up again in the service registry when read.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(type.name)
        dest.writeString(title)
        dest.writeString(sort.name)
        dest.writeLongArray(services.map { it.id }.toLongArray())
        dest.writeLongArray(visibleServices.map { it.id }.toLongArray())
        dest.writeString(cid)
        dest.writeStringList(cids)
        dest.writeInt(if (restrictCids) 1 else 0)
        dest.writeInt(if (restrictServices) 1 else 0)
        dest.writeString(publicationType?.name)
        dest.writeString(searchText)
        dest.writeString(filterKey)
        dest.writeStringList(hotSpotCids)
        dest.writeInt(if (includeHidden) 1 else 0)
        dest.writeString(country?.code)
        dest.writeString(language?.name)
        dest.writeString(language?.code)
        dest.writeString(category?.key)
        dest.writeString(category?.title)
        dest.writeString(category?.cid)
        dest.writeString(bookFilter?.type?.name)
        dest.writeStringArray(bookFilter?.run { arrayOf(categoryId, regionId, regionCode, authorId, subTypeId, language) })
        dest.writeStringArray(region?.run { arrayOf(key, title, count.toString()) })
        dest.writeString(columns)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<NewspaperFilter> {
            override fun createFromParcel(source: Parcel): NewspaperFilter {
                val serviceManager = AppContext.getInstance().serviceManager
                // Ids of services no longer registered are dropped.
                fun readServices() = source.createLongArray()!!.toList().mapNotNull { serviceManager.findById(it) }
                return NewspaperFilter(
                    type = FilterType.valueOf(source.readString()!!),
                    title = source.readString()!!,
                    sort = SortType.valueOf(source.readString()!!),
                    services = readServices(),
                    visibleServices = readServices(),
                    cid = source.readString(),
                    cids = source.createStringArrayList()!!,
                    restrictCids = source.readInt() != 0,
                    restrictServices = source.readInt() != 0,
                    publicationType = source.readString()?.let { Publication.PublicationType.valueOf(it) },
                    searchText = source.readString(),
                    filterKey = source.readString(),
                    hotSpotCids = source.createStringArrayList()!!,
                    includeHidden = source.readInt() != 0,
                    country = catalogmodel.Country.fromCode(source.readString()),
                    language = source.readString()?.let { catalogmodel.Language(it, source.readString()) } ?: source.readString().let { null },
                    category = source.readString()?.let { catalogmodel.Category(it, source.readString()!!, source.readString()) }
                        ?: source.readString().let { source.readString().let { null } },
                    bookFilter = source.readString().let { type -> source.createStringArray()?.let { BookFilter(BookFilter.Type.valueOf(type!!), it[0], it[1], it[2], it[3], it[4], it[5]) } },
                    region = source.createStringArray()?.let { catalogmodel.Region(it[0], it[1], it[2].toInt()) },
                    columns = source.readString(),
                )
            }

            override fun newArray(size: Int): Array<NewspaperFilter?> = arrayOfNulls(size)
        }
    }
}
