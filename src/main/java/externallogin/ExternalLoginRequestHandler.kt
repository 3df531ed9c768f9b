package externallogin

/** The login links: the site's login request, its internal and external login pages, and their answer. */
typealias ExternalLoginRequestHandler = app.login.LoginReferrerContentRequestHandler
