package prefs

import api.LoginRedirect
import content.ContentPipeline
import kotlinx.coroutines.flow.MutableStateFlow

/** The login redirects of the site's server, for the content pipeline. */
@Suppress("UNUSED_PARAMETER")
class LoginRedirectObserver(loginRedirect: MutableStateFlow<LoginRedirect?>, contentPipeline: () -> ContentPipeline)
