// How a hub section lays out its publications: a grid, or a single scrolling row.
package com.evsanor.pressreader.android.publications.model

enum class Mode { Grid, Row }
