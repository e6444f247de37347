// One entry of a screen's shown layout, kept in the toolbar's history.
package app.layout

interface DisplayItem
