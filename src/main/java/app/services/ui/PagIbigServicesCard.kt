/*
 * Holds one service card's icon resource, header text and click action.
 */
package app.services.ui

data class PagIbigServicesCard (
    val cardIcon: Int,
    val cardHeader: String,
    val onClickFunction: () -> Unit,
)
