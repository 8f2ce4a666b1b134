/*
 * Stand-in for Google Fit (play-services-fitness, not served): a device without the fitness service.
 * Only the members o.StepManager calls; every read and subscription fails.
 */
package com.google.android.gms.fitness.request

import com.google.android.gms.fitness.data.DataSource
import com.google.android.gms.fitness.data.DataType
import java.util.concurrent.TimeUnit

class DataReadRequest private constructor() {
    class Builder {
        fun aggregate(source: DataSource, type: DataType) = this
        fun bucketByTime(duration: Int, unit: TimeUnit) = this
        fun setTimeRange(start: Long, end: Long, unit: TimeUnit) = this
        fun build() = DataReadRequest()
    }
}
