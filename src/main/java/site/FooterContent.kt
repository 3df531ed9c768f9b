package site

import app.sitecontent.MenuLink

/** The links shown at the foot of a menu; an empty [items] list means there is no footer. */
data class FooterContent(@JvmField val items: List<MenuLink>)
