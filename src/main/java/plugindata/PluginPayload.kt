package plugindata

import android.net.Uri

/** What a native plugin is asked for: the link that names it. */
data class PluginPayload(val uri: Uri)
