package com.welbemex.beacon.common.framework.logging

import com.welbemex.beacon.ErrorLogger
import com.welbemex.beacon.ErrorLoggerNoop

/**
 * The plug-in's logger. Every line goes to one of two callbacks (source, message, error), which
 * the host may replace: general lines to [genericLogCallback], errors to [errorCallback].
 */
object FrameworkLogger {
    @JvmField
    var genericLogCallback: (Any?, Any?, Any?) -> Any? = ErrorLoggerNoop.INSTANCE

    @JvmField
    var errorCallback: (Any?, Any?, Any?) -> Any? = ErrorLogger.INSTANCE

    @JvmStatic
    fun log(source: Any, message: String) {
        genericLogCallback(source, message, null)
    }

    @JvmStatic
    fun debug(source: Any, message: String) {
        genericLogCallback(source, message, null)
    }

    @JvmStatic
    fun error(error: Throwable?, source: Any, message: String) {
        errorCallback(source, message, error)
    }
}

fun logDebug(source: Any, message: String) = FrameworkLogger.debug(source, message)

fun Throwable.logError(source: Any, message: String) = FrameworkLogger.error(this, source, message)
