package com.welbemex.beacon.common.http

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** A beacon or geofence of the response; attributes is a JSON text with its identifiers and geometry. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class PlaceResponseItem(
    val type: String = "",
    val id: String = "",
    val attributes: String = "{}",
)
