package utils

/** A result delivered to a screen: its data, and the error when it failed. */
class Resource<T>(val data: T, val error: Throwable?)
