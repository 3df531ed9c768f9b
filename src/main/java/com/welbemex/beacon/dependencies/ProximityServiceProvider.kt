/*
 * Lazily builds one dependency graph from whatever context first asks and returns that same
 * instance on every later call.
 */
package com.welbemex.beacon.dependencies

import android.app.Activity
import android.app.Service
import android.content.Context
import android.app.Application

object ProximityServiceProvider {
    private var cachedService: AppComponent? = null

    /**
     * Synchronized, so concurrent first calls cannot build two graphs.
     */
    @Synchronized
    fun getProximityService(context: Context): Dependencies {
        return cachedService ?: run {
            val host = when (context) {
                is Activity -> context.application
                is Service -> context.application
                else -> context.applicationContext as Application
            }

            // The graph hangs on the host application, whatever its class.
            AppComponent(host).also {
                // Cached for the process, so later calls ignore their context and reuse the first
                // host.
                cachedService = it
            }
        }
    }
}
