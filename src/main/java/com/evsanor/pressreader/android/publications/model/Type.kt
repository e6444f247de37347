// The kinds of section the publications hub can show, as the hub configuration names them.
package com.evsanor.pressreader.android.publications.model

enum class Type {
    CoBrandingBanner, All, Recommended, HotSpot, CommonFilterButtons, Categories, CategoryButtons, MyPublications,
    MyDownloaded, LinkedServices, TopMagazines, TopNewspapers, RecentlyRead, LatestIssues, Books
}
