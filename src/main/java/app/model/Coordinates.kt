package app.model

/** A position of the device, as the location repository reads it. */
data class Coordinates(val latitude: Double, val longitude: Double)
