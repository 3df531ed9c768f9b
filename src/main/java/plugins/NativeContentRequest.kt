package plugins

import plugindata.PluginPayload

/** A request for content that a native plugin shows. */
data class NativeContentRequest(val payload: PluginPayload)
