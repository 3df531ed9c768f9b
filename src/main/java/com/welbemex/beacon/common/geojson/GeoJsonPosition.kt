/*
 * Reads a GeoJSON node's "coordinates" array into a position, swapping the array's longitude-first
 * order into latitude and longitude fields.
 */
package com.welbemex.beacon.common.geojson

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.ObjectMapper

/** A GeoJSON position; "coordinates" holds longitude first, then latitude. */
data class GeoJsonPosition(val latitude: Double, val longitude: Double) {
    companion object {
        @JvmStatic
        fun fromJson(node: JsonNode, mapper: ObjectMapper): GeoJsonPosition {
            val coordinates = node.get("coordinates")
            if (coordinates == null || !coordinates.isArray || coordinates.size() < 2) {
                // The mapper only renders the offending node into the message; a missing field, a
                // non-array or fewer than two entries all fail here.
                throw IllegalArgumentException("No GeoJson coordinates in " + mapper.writeValueAsString(node))
            }
            // Example: [-0.12, 51.5] gives latitude 51.5 and longitude -0.12, and any third entry
            // such as altitude is ignored.
            return GeoJsonPosition(latitude = coordinates.get(1).asDouble(), longitude = coordinates.get(0).asDouble())
        }
    }
}
