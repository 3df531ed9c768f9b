package app.state

import kotlinx.coroutines.flow.Flow
import theme.Theme

/** The site's theme as it changes. */
class ThemeState(@JvmField val theme: Flow<Theme?>)
