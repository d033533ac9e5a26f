package app.util

open class OneShotValue<T : Any>(val content: T) {
    private var consumed = false
    fun consume(): T? {
        return if (consumed) {
            null
        } else {
            consumed = true
            content
        }
    }
    fun peek(): T = content
    fun getValue(): T = content
}
