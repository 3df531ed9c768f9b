package app.loginparams

/** Takes the login params that a login page hands back to the app. */
fun interface LoginParamsHandler {
    fun handleLoginParams(loginParams: LoginParams)
}
