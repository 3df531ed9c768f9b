package com.welbemex.beacon

import android.os.Looper
import androidx.work.Configuration
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.welbemex.beacon.common.beacon.Beacon
import com.welbemex.beacon.common.http.HttpClient
import com.welbemex.beacon.common.http.HttpResult
import com.welbemex.beacon.common.http.MessagesResponse
import com.welbemex.beacon.common.message.Message
import com.welbemex.beacon.common.repository.BeaconRepository
import com.welbemex.beacon.common.repository.MessageRepository
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class UpdateMessagesWorkerTest {
    private val requests = AtomicInteger()

    private fun runWork(failing: Boolean): WorkInfo.State {
        val context = RuntimeEnvironment.getApplication()
        val api = object : HttpClient {
            override suspend fun get(): HttpResult<MessagesResponse> {
                requests.incrementAndGet()
                return if (failing) HttpResult.Failure(500, "down") else HttpResult.Success(MessagesResponse())
            }
        }
        val beacons = object : BeaconRepository {
            override suspend fun getAllCampaigns() = emptyList<Message>()
            override suspend fun getCampaignsForBeacon(beacon: Beacon, date: Long?) = emptyList<Message>()
            override suspend fun getCampaignsForGroup(group: String, date: Long?) = emptyList<Message>()
        }
        MessageRepository({ 0L }, beacons, api)
        WorkManager.initialize(context, Configuration.Builder().setExecutor(Executors.newSingleThreadExecutor()).build())
        val request = OneTimeWorkRequest.Builder(UpdateMessagesWorker::class.java).build()
        val workManager = WorkManager.getInstance(context)
        workManager.enqueue(request)
        val deadline = System.currentTimeMillis() + 10000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            val state = workManager.getWorkInfoById(request.id).get()?.state
            if (state == WorkInfo.State.SUCCEEDED || state == WorkInfo.State.ENQUEUED && requests.get() > 0) return state
            Thread.sleep(20)
        }
        throw AssertionError("the work did not finish")
    }

    @Test
    fun theWorkerFetchesTheMessagesAndAFailedFetchIsRetriedLater() {
        assertEquals(WorkInfo.State.ENQUEUED, runWork(failing = true))
        assertEquals(1, requests.get())
    }
}
