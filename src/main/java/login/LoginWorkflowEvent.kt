package login

/**
 * What the login workflow reports: the [State] it is in (login started, authentication failed or
 * succeeded, ...) and the [Outcome] of each login request.
 */
sealed class LoginWorkflowEvent {

    /** A state of the login workflow. */
    abstract class State : LoginWorkflowEvent()

    /** How a login request ended. */
    abstract class Outcome : LoginWorkflowEvent()
}
