package com.welbemex.beacon.common.framework.exceptions

/** A failure of the plug-in's own work, with the code of what failed (e.g. an HTTP status). */
class FrameworkException(val code: Int, message: String) : Exception(message)
