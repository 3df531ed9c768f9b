package connectivity

/** The phone's connection, as each change of it is sent: connected to the internet or not. */
sealed class PhoneConnectionFlow {
    object Connected : PhoneConnectionFlow()

    object Disconnected : PhoneConnectionFlow()
}
