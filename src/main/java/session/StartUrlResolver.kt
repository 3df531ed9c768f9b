package session

import api.AppConfig
import app.kgourl.KgoUrl
import app.kgourl.KgoUrlCreator
import app.login.LoginReferrerRepository

/** The link the app starts with: the site's base URL, which is also where a login with no page of its own returns. */
class StartUrlResolver(private val appConfig: () -> AppConfig) : LoginReferrerRepository {

    fun resolve(): KgoUrl = KgoUrlCreator.create(appConfig().baseUrl)!!

    override fun getLoginReferrerUrl(): KgoUrl = resolve()
}
