package com.welbemex.beacon.dependencies

/** Gives the plug-in's graph when asked (BluetoothStatusMonitor keeps one). */
typealias DependenciesProvider = () -> Any?
