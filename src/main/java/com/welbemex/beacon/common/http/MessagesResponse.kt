/*
 * Jackson model of the messages body: each message holds its region, its time window, and its
 * beacons and geofences twice, once as bare id references and once as full place items. Every
 * parameter has a default and every class ignores unknown fields, so missing or extra JSON leaves
 * neutral values instead of failing.
 */
package com.welbemex.beacon.common.http

import com.fasterxml.jackson.annotation.JsonIgnoreProperties

/** The body of the messages endpoint. Times are in seconds since the epoch. */
@JsonIgnoreProperties(ignoreUnknown = true)
data class MessagesResponse(val messages: List<Item> = emptyList()) {

    /**
     * An item sent as an empty object parses to an empty id and type, a default region and empty
     * place lists.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Item(
        val id: String = "",
        val type: String = "",
        val name: String? = null,
        val region: Region = Region(),
        val geometryRefs: Refs = Refs(),
        val items: Places = Places(),
    )

    /** start and end may come as numbers or as numeric text. */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Region(
        val start: Any? = null,
        val end: Any? = null,
        val active: Boolean? = null,
        val direction: String? = null,
        val radius: Float? = null,
        val dwell: Long? = null,
        val window: Window = Window(),
    )

    /**
     * Unlike Region, whose start and end are Any, these must be JSON numbers;
     * ResponseConverter.toLong turns either form into a Long, so "1700000000" and 1.7E9 both give
     * 1700000000.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Window(
        val start: Long? = null,
        val end: Long? = null,
        val label: String? = null,
        val schedule: Schedule? = null,
    )

    /**
     * Schedule bounds stay as text; nothing here parses them.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Schedule(val start: String? = null, val end: String? = null)

    /**
     * Ids only, with each list wrapped under a "data" field.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Refs(val beacons: RefList = RefList(), val geofences: RefList = RefList())

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class RefList(val data: List<Ref> = emptyList())

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Ref(val id: String = "")

    /**
     * The same wrapper shape as Refs, but each entry is a whole place whose attributes text
     * carries its identifiers and geometry.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    data class Places(val beacons: PlaceList = PlaceList(), val geofences: PlaceList = PlaceList())

    @JsonIgnoreProperties(ignoreUnknown = true)
    data class PlaceList(val data: List<PlaceResponseItem> = emptyList())
}
