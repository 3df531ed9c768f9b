/*
 * Schedules an immediate one-off ProximityPluginService job whenever the proximity state flow
 * emits while the holder reports STOPPED. run suspends for as long as the flow is being collected,
 * so it must be called from a long-lived coroutine.
 */
package com.welbemex.beacon.dependencies

import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.ComponentName
import com.welbemex.beacon.BeaconConstants
import com.welbemex.beacon.ProximityPluginService
import com.welbemex.beacon.ProximityState
import com.welbemex.beacon.ServiceStateHolder
import com.welbemex.beacon.common.framework.logging.FrameworkLogger
import com.welbemex.beacon.framework.FrameworkDependencies

class ScheduleJobContinuation(
    private val component: AppComponent,
    private val stateHolder: ServiceStateHolder
) {
    suspend fun run() {
        component.proximityStateFlow.collect {
            // This checks the holder's current state, not the emitted value.
            if (stateHolder.state == ProximityState.STOPPED) {
                with(stateHolder.framework.value as FrameworkDependencies) {
                    scheduleProximityJob()
                }
            }
        }
    }

    private fun FrameworkDependencies.scheduleProximityJob() {
        val schedulerId = BeaconConstants.proximity_service_job_scheduler_id
        val componentName = ComponentName(appContext, ProximityPluginService::class.java)

        val scheduler = appContext.getSystemService(JobScheduler::class.java)
        // Without a scheduler, this logs and returns without scheduling anything.
        if (scheduler == null) {
            FrameworkLogger.log(this, "Unable to get JobScheduler")
            return
        }

        // It reuses one fixed job id, so a new schedule replaces any pending job with that id. A 1
        // ms latency and deadline make it run almost at once, and it is not persisted across
        // reboots.
        val jobInfo = JobInfo.Builder(schedulerId, componentName)
            .setPersisted(false)
            .setMinimumLatency(1)
            .setOverrideDeadline(1)
            .build()
        FrameworkLogger.log(this, "Scheduling job")
        scheduler.schedule(jobInfo)
    }
}
