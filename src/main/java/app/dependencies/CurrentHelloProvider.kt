package app.dependencies

import app.sitecontent.SiteHello

/** Gives the site's latest hello response, or null before there is one. */
fun interface CurrentHelloProvider : () -> SiteHello?
