/*
 * Stores up to ten integer settings indexed by id, with a bitmask recording which ids hold a
 * value. Getters fall back to a fixed default for unset ids, and merge copies only the ids set in
 * the other instance, overwriting local values.
 */
package settings

class Http2Settings {
    // Bit i is set when values[i] holds a value.
    private var flags = 0

    private val values = IntArray(10)

    val value7OrMax: Int
        get() = if ((flags and 128) != 0) values[7] else 65535

    val size: Int
        get() = Integer.bitCount(flags)

    fun isSet(id: Int): Boolean = (flags and (1 shl id)) != 0

    fun getValue(id: Int): Int {
        // Skips the flag check, so an unset id returns 0, and an id outside 0..9 throws.
        return values[id]
    }

    fun set(id: Int, value: Int): Http2Settings {
        // Ids outside 0..9 are ignored silently, yet the call still returns this for chaining.
        if (id >= 0 && id < values.size) {
            flags = flags or (1 shl id)
            values[id] = value
        }

        return this
    }

    fun value1OrMinusOne(): Int {
        return if ((flags and 2) != 0) values[1] else -1
    }

    fun value4OrMaxInt(): Int {
        return if ((flags and 16) != 0) values[4] else Integer.MAX_VALUE
    }

    fun value5OrDefault(defaultValue: Int): Int {
        return if ((flags and 32) != 0) values[5] else defaultValue
    }

    fun merge(other: Http2Settings) {
        for (id in 0 until 10) {
            if (other.isSet(id)) {
                set(id, other.getValue(id))
            }
        }
    }

    companion object
}
