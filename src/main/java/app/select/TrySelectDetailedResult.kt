/*
 * Names the four outcomes of one attempt to win a select.
 */
package app.select

enum class TrySelectDetailedResult {
    SUCCESSFUL,
    REREGISTER,
    CANCELLED,
    ALREADY_SELECTED
}
