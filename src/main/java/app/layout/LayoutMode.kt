// How a publications list lays out its rows.
package app.layout

enum class LayoutMode { Grid, List }
