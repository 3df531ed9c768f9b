package app.loginrequest;

import app.logindata.LoginResult;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function4;

/**
 * Sends a login request, as the suspend function (url, onProgress, onRedirect) -> LoginResult:
 * it is called with the login URL and two callbacks, and suspends until the site answers.
 */
public interface LoginRequestFunction extends Function4<String, Function1<String, Unit>, Function1<String, Unit>, Continuation<LoginResult>, Object> {
}
