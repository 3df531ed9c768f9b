/*
 * Logs a login event for primary and secondary site-content entries and then runs the login step
 * for any non-null entry, waiting for it to finish. Both events carry the current device
 * information and are flagged as debug only when that information says isDebug is true.
 */
package app.content

import app.login.LoginEvent
import app.login.LoginResponses
import app.sitecontent.SiteContentEntry
import kotlinx.coroutines.coroutineScope

internal class LoginResponsesJob(private val owner: LoginWorkflowDependencies) {
    suspend operator fun invoke(input: LoginResponses.Result) {
        val (request, entry) = input
        // A null entry or any other kind logs nothing, but a non-null entry of another kind still
        // reaches the login step below.
        when (entry?.kind) {
            SiteContentEntry.Type.PRIMARY -> {
                val name = entry.name ?: ""
                owner.logger.log(
                    LoginEvent.Primary(
                        username = name,
                        type = if (owner.createKgoUrl(request.url)?.isExternal() == true) "external" else "internal",
                        data = owner.deviceInformation.current()
                    ), owner.deviceInformation.current().isDebug == true
                )
            }
            SiteContentEntry.Type.SECONDARY -> {
                val name = entry.name ?: ""
                owner.logger.log(
                    LoginEvent.Secondary(
                        username = name,
                        type = if (owner.createKgoUrl(request.url)?.isExternal() == true) "external" else "internal",
                        data = owner.deviceInformation.current()
                    ), owner.deviceInformation.current().isDebug == true
                )
            }
            else -> Unit
        }

        if (entry != null) {
            // coroutineScope returns only after LoginStepJob and every coroutine it launches in
            // this scope complete, and rethrows their failures.
            coroutineScope { LoginStepJob(entry, owner).invoke(this) }
        }
    }
}
