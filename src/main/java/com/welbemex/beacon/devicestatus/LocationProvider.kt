package com.welbemex.beacon.devicestatus

/** The Play services status prompter, under the name the dialog and resolution blocks take it by. */
internal typealias LocationProvider = PlayServicesStatusPrompter
