package api

import app.logindata.LoginResult
import component.ContentPipelineManager.LoginProgress
import component.ContentPipelineManager.User
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow

/** The signed-in user, the login in progress and its messages. */
class Session {
    val user = MutableStateFlow<User?>(null)
    val loginProgress = MutableStateFlow(LoginProgress(true))
    val authErrors = MutableStateFlow<String?>(null)
    val authMessages = MutableStateFlow<String?>(null)

    /** How each login ended, posted by the login workflow. */
    val loginResults = MutableSharedFlow<LoginResult>(extraBufferCapacity = 16)
}
