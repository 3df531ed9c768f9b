package app.content

import login.LoginWorkflowEvent

/**
 * The state of the login workflow: started ([LoginStarted]), or authentication failed or
 * succeeded, with or without a login being required.
 */
abstract class LoginState : LoginWorkflowEvent.State()
