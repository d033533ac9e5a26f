package app.util

open class OneShotValue<T : Any>(val content: T) {
    private var consumed = false

    /** The content, whether consumed or not (the QR screens read it as getValue()). */
    val value: T get() = content
    fun consume(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }
    fun peek(): T = content
}
