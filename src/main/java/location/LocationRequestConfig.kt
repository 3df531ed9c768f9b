package location

/**
 * What a caller asks of a location source: how exact, how often, how far apart, and how long to
 * wait (milliseconds) before the stream ends with a timeout.
 */
data class LocationRequestConfig(
    val priority: Priority = Priority.HIGH_ACCURACY,
    val interval: Long = 10_000L,
    val fastestInterval: Long = 5_000L,
    val smallestDisplacement: Float = 0f,
    val timeout: Long = 30_000L,
)

/** How exact a location is wanted; the platform path maps each to a provider. */
enum class Priority {
    HIGH_ACCURACY,
    BALANCED_POWER_ACCURACY,
    LOW_POWER,
    NO_POWER,
}
