/*
 * Stores campaigns with their beacons and geofences, plus the time of the last fetch, in a SQLite
 * database built from SCHEMA on first open. Each read wraps its SQL in a Query block that closes
 * the cursor after mapping the rows. Campaign reads share CAMPAIGN_COLUMNS and Cursor.campaigns,
 * which must list the same columns in the same order. The transaction method makes a group of
 * writes commit together or not at all.
 */
package com.welbemex.beacon.common.database.beacon

import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.welbemex.beacon.common.message.Message
import com.welbemex.common.database.BeaconRow
import com.welbemex.common.database.CampaignRow
import com.welbemex.common.database.Database
import com.welbemex.common.database.GeofenceRow
import com.welbemex.common.database.LastFetch
import com.welbemex.common.database.Query

/**
 * The campaign database in SQLite. A null name keeps it in memory. Window times are seconds since
 * the epoch; a null bound is open.
 */
class CampaignQueriesImpl(context: Context, name: String? = "beacon_campaigns.db") : Database {

    /**
     * Version 1 with an empty onUpgrade: the schema is only ever created, on the first open of a
     * new file or of an in-memory database.
     */
    private val helper = object : SQLiteOpenHelper(context, name, null, 1) {
        override fun onCreate(db: SQLiteDatabase) {
            SCHEMA.forEach { db.execSQL(it) }
        }

        override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
    }

    /**
     * SQLiteOpenHelper opens the database on first access, creating it if needed, and returns the
     * same open database afterwards.
     */
    private val db: SQLiteDatabase get() = helper.writableDatabase

    override fun selectAllCampaigns() = Query {
        db.rawQuery("SELECT $CAMPAIGN_COLUMNS FROM campaign c ORDER BY c.rowid", null).use { it.campaigns() }
    }

    /**
     * Arguments fill the placeholders in order: uuid, major twice, minor twice, then now three
     * times for ACTIVE_AT. The uuid matches ignoring case. A stored NULL major or minor, or a null
     * one asked for, matches any value; for example, a null major becomes "NULL IS NULL", so every
     * beacon with that uuid passes on major.
     */
    override fun selectCampaignsForBeacon(uuid: String, major: Long?, minor: Long?, now: Long?) = Query {
        query(
            "SELECT $CAMPAIGN_COLUMNS FROM campaign c WHERE EXISTS (SELECT 1 FROM beacon b WHERE b.campaign_id = c.campaign_id" +
                " AND b.uuid = ? COLLATE NOCASE AND (b.major IS NULL OR ? IS NULL OR b.major = ?)" +
                " AND (b.minor IS NULL OR ? IS NULL OR b.minor = ?)) AND $ACTIVE_AT ORDER BY c.rowid",
            uuid, major, major, minor, minor, now, now, now
        ).use { it.campaigns() }
    }

    /**
     * The group is compared with geofence_id, giving the campaigns that own a geofence with that
     * id and are active at now.
     */
    override fun selectCampaignsForGroup(group: String, now: Long?) = Query {
        query(
            "SELECT $CAMPAIGN_COLUMNS FROM campaign c WHERE EXISTS (SELECT 1 FROM geofence g WHERE g.campaign_id = c.campaign_id" +
                " AND g.geofence_id = ?) AND $ACTIVE_AT ORDER BY c.rowid",
            group, now, now, now
        ).use { it.campaigns() }
    }

    override fun selectBeaconsForCampaign(campaignId: String) = Query {
        // The schema allows NULL in major, minor, latitude and longitude, so these are read
        // through the null-keeping helpers.
        db.rawQuery("SELECT campaign_id, uuid, major, minor, latitude, longitude FROM beacon WHERE campaign_id = ?", arrayOf(campaignId)).use { c ->
            c.rows { BeaconRow(getString(0), getString(1), long(2), long(3), double(4), double(5)) }
        }
    }

    override fun selectGeofencesForCampaign(campaignId: String) = Query {
        // Every geofence column is NOT NULL, so plain getDouble is enough.
        db.rawQuery("SELECT campaign_id, geofence_id, latitude, longitude, radius FROM geofence WHERE campaign_id = ?", arrayOf(campaignId)).use { c ->
            c.rows { GeofenceRow(getString(0), getString(1), getDouble(2), getDouble(3), getDouble(4)) }
        }
    }

    override fun lastFetchQuery() = Query {
        // Gives an empty list before the first updateLastFetch and at most one row after it, since
        // only id 1 is ever written.
        db.rawQuery("SELECT timestamp FROM last_fetch WHERE id = 1", null).use { c -> c.rows { LastFetch(getLong(0)) } }
    }

    override fun updateLastFetch(timestamp: Long) {
        // INSERT OR REPLACE on primary key 1 overwrites the single row instead of adding a new
        // one.
        db.execSQL("INSERT OR REPLACE INTO last_fetch (id, timestamp) VALUES (1, ?)", arrayOf<Any>(timestamp))
    }

    override fun deleteAllCampaigns() {
        // Child tables are cleared first, so at no step is a beacon or geofence row left referring
        // to a deleted campaign.
        db.delete("beacon", null, null)
        db.delete("geofence", null, null)
        db.delete("campaign", null, null)
    }

    override fun insertCampaign(row: CampaignRow) {
        // Throws on a second row with the same campaign_id, the primary key. The transition is
        // stored by enum name, and campaigns() reads it back with valueOf.
        db.insertOrThrow("campaign", null, ContentValues().apply {
            put("campaign_id", row.campaignId)
            put("name", row.name)
            put("region_type", row.regionType)
            put("region_id", row.regionId)
            put("region_inside", row.regionInside)
            put("region_transition", row.regionTransition?.name)
            put("region_radius", row.regionRadius)
            put("region_location", row.regionLocation)
            put("window_start", row.windowStart)
            put("window_end", row.windowEnd)
            put("day", row.day)
            put("months", row.months)
            put("days_of_month", row.daysOfMonth)
            put("hours", row.hours)
            put("minutes", row.minutes)
        })
    }

    override fun insertBeacon(row: BeaconRow) {
        db.insertOrThrow("beacon", null, ContentValues().apply {
            put("campaign_id", row.campaignId)
            put("uuid", row.uuid)
            put("major", row.major)
            put("minor", row.minor)
            put("latitude", row.latitude)
            put("longitude", row.longitude)
        })
    }

    override fun insertGeofence(row: GeofenceRow) {
        db.insertOrThrow("geofence", null, ContentValues().apply {
            put("campaign_id", row.campaignId)
            put("geofence_id", row.geofenceId)
            put("latitude", row.latitude)
            put("longitude", row.longitude)
            put("radius", row.radius)
        })
    }

    override fun <R> transaction(block: () -> R): R {
        val database = db
        database.beginTransaction()
        try {
            // setTransactionSuccessful runs only after the block returns; if the block throws,
            // endTransaction rolls back every change and the exception propagates.
            return block().also { database.setTransactionSuccessful() }
        } finally {
            database.endTransaction()
        }
    }

    /**
     * Runs sql with args bound in order. The platform binds no null, so the marker of a null
     * argument becomes NULL in the text; every other value stays a bound parameter.
     */
    private fun query(sql: String, vararg args: Any?): Cursor {
        val text = StringBuilder()
        val bound = ArrayList<String>()
        var next = 0
        // Each '?' takes the next argument, so fewer args than placeholders throws. Example: a
        // null now turns ACTIVE_AT's first test into "NULL IS NULL", which matches every window.
        for (ch in sql) {
            if (ch == '?') {
                val value = args[next++]
                if (value == null) text.append("NULL") else { text.append('?'); bound += value.toString() }
            } else {
                text.append(ch)
            }
        }
        return db.rawQuery(text.toString(), bound.toTypedArray())
    }

    /**
     * Indexes follow CAMPAIGN_COLUMNS: the schedule strings are at 8 to 12 and the window bounds
     * at 13 and 14.
     */
    private fun Cursor.campaigns() = rows {
        CampaignRow(
            campaignId = getString(0),
            name = getString(1),
            regionType = getString(2),
            regionId = getString(3),
            regionInside = long(4),
            regionTransition = getString(5)?.let { Message.Region.Transition.valueOf(it) },
            regionRadius = double(6),
            regionLocation = getString(7),
            day = getString(8),
            months = getString(9),
            daysOfMonth = getString(10),
            hours = getString(11),
            minutes = getString(12),
            windowStart = long(13),
            windowEnd = long(14),
        )
    }

    private fun <T> Cursor.rows(read: Cursor.() -> T): List<T> {
        val out = ArrayList<T>()
        // The cursor starts before the first row, so an empty result gives an empty list.
        while (moveToNext()) out += read()
        return out
    }

    /**
     * Checking isNull first keeps a NULL column as null instead of reading it as a number.
     */
    private fun Cursor.long(i: Int): Long? = if (isNull(i)) null else getLong(i)
    private fun Cursor.double(i: Int): Double? = if (isNull(i)) null else getDouble(i)

    /**
     * ACTIVE_AT includes the start and excludes the end: with window_start 100 and window_end 200,
     * now 100 matches and now 200 does not.
     */
    companion object {
        private const val CAMPAIGN_COLUMNS = "c.campaign_id, c.name, c.region_type, c.region_id, c.region_inside," +
            " c.region_transition, c.region_radius, c.region_location, c.day, c.months, c.days_of_month, c.hours, c.minutes," +
            " c.window_start, c.window_end"

        /** Takes now three times; a null now matches every window. */
        private const val ACTIVE_AT = "(? IS NULL OR ((c.window_start IS NULL OR c.window_start <= ?)" +
            " AND (c.window_end IS NULL OR c.window_end > ?)))"

        // The beacon and geofence tables refer to campaign through campaign_id; last_fetch holds
        // one row, under id 1.
        val SCHEMA = listOf(
            "CREATE TABLE campaign (campaign_id TEXT NOT NULL PRIMARY KEY, name TEXT, region_type TEXT, region_id TEXT," +
                " region_inside INTEGER, region_transition TEXT, region_radius REAL, region_location TEXT," +
                " window_start INTEGER, window_end INTEGER, day TEXT, months TEXT, days_of_month TEXT, hours TEXT, minutes TEXT)",
            "CREATE TABLE beacon (campaign_id TEXT NOT NULL REFERENCES campaign(campaign_id), uuid TEXT NOT NULL," +
                " major INTEGER, minor INTEGER, latitude REAL, longitude REAL)",
            "CREATE TABLE geofence (campaign_id TEXT NOT NULL REFERENCES campaign(campaign_id), geofence_id TEXT NOT NULL," +
                " latitude REAL NOT NULL, longitude REAL NOT NULL, radius REAL NOT NULL)",
            "CREATE TABLE last_fetch (id INTEGER NOT NULL PRIMARY KEY, timestamp INTEGER NOT NULL)",
        )
    }
}
