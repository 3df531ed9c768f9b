package com.welbemex.beacon.framework

/** The plug-in's framework services: the application context that AppContextHolder keeps. */
typealias FrameworkDependencies = AppContextHolder
