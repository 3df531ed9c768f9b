package pipeline

import app.content.ContentSnapshot
import kotlinx.coroutines.flow.StateFlow

/** The content pipeline's tabs as they are now ([current]). */
class PipelineState(@JvmField val current: StateFlow<ContentSnapshot>)
