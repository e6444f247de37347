// PublicationsSearchQuery: one typed publication search, its text and sort.
package com.evsanor.pressreader.android.publications.model

import app.paging.SearchPager

data class PublicationsSearchQuery(val text: String, val sorting: SearchPager.Sorting)
