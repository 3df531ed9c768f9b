package app.content

import app.sitecontent.LoginApiResponse
import app.sitecontent.SiteContentEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * One step of the login workflow, for one [entry] of a login response: the entry is kept, a
 * primary login makes a new biometric key (the old one belonged to the last user), and the site's
 * answer goes to the login token handler.
 */
internal class LoginStepJob(private val entry: SiteContentEntry, private val owner: LoginWorkflowDependencies) {
    fun invoke(scope: CoroutineScope) {
        owner.loginResultDataPersistor.persist(entry)
        if (entry.kind == SiteContentEntry.Type.PRIMARY) {
            scope.launch { owner.generateNewBiometricKey.invoke() }
        }
        owner.loginTokenHandler.invoke(LoginApiResponse(owner.currentHello.invoke()?.url))
    }
}
