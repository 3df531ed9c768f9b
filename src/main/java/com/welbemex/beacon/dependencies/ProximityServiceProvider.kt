package com.welbemex.beacon.dependencies

import android.app.Activity
import android.app.Service
import android.content.Context
import welbemex.kurogo.application.KurogoApplication

object ProximityServiceProvider {
    private var cachedService: AppComponent? = null

    /**
     * Synchronized so that concurrent first calls build only one AppComponent.
     */
    @Synchronized
    fun getProximityService(context: Context): Dependencies {
        return cachedService ?: run {
            val host = when (context) {
                is Activity -> context.application
                is Service -> context.application
                else -> KurogoApplication.m
            }

            // The cast throws if the host application is not a KurogoApplication.
            AppComponent(host as KurogoApplication).also {
                cachedService = it
            }
        }
    }
}
