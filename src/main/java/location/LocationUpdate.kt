package location

import android.location.Location

/** One item of a location stream: a location, or the reason none can come. */
sealed class LocationUpdate {

    data class Success(val location: Location) : LocationUpdate()

    open class Failure(val exception: LocationException) : LocationUpdate() {
        override fun toString(): String = "${javaClass.simpleName}(${exception.javaClass.simpleName})"
    }

    /** The name the Play services path gives a failure. */
    class Error(exception: LocationException) : Failure(exception)
}
