package site

import app.sitecontent.LoginApiResponse

/** Whether the login ended with the user signed in. */
fun LoginApiResponse.isSuccess(): Boolean = outcome == LoginApiResponse.Outcome.SUCCESS

/** Whether the user cancelled the login. */
fun LoginApiResponse.isCancelled(): Boolean = outcome == LoginApiResponse.Outcome.CANCELLED

/** Whether the site refused the login. */
fun LoginApiResponse.isFailure(): Boolean = outcome == LoginApiResponse.Outcome.FAILURE
