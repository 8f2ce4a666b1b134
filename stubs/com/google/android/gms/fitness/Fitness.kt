/*
 * Stand-in for Google Fit (play-services-fitness, not served): a device without the fitness service.
 * Only the members o.StepManager calls; every read and subscription fails.
 */
package com.google.android.gms.fitness

import android.content.Context
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInOptionsExtension
import com.google.android.gms.fitness.data.DataType
import com.google.android.gms.fitness.request.DataReadRequest
import com.google.android.gms.fitness.result.DataReadResponse
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object Fitness {
    @JvmStatic
    fun getRecordingClient(context: Context, account: GoogleSignInAccount) = RecordingClient()

    @JvmStatic
    fun getHistoryClient(context: Context, account: GoogleSignInAccount) = HistoryClient()
}

private fun <T> noService(): Task<T> = Tasks.forException(IllegalStateException("No fitness service on this device"))

class RecordingClient {
    fun subscribe(type: DataType): Task<Void> = noService()
}

class HistoryClient {
    fun readData(request: DataReadRequest): Task<DataReadResponse> = noService()
}

class FitnessOptions private constructor() : GoogleSignInOptionsExtension {
    class Builder {
        /**
         * This stub ignores both arguments, so every FitnessOptions built is alike; Google Fit's
         * builder records each data type and access asked for.
         */
        fun addDataType(type: DataType, access: Int = ACCESS_READ) = this
        fun build() = FitnessOptions()
    }

    companion object {
        const val ACCESS_READ = 0

        @JvmStatic
        fun builder() = Builder()
    }
}
