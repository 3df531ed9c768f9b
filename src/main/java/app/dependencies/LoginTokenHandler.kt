package app.dependencies

import app.sitecontent.LoginApiResponse

/** Takes the site's answer to a login. */
fun interface LoginTokenHandler : (LoginApiResponse) -> Unit
