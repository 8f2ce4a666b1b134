/*
 * Stand-in for Google Fit (play-services-fitness, not served): a device without the fitness service.
 * Only the members o.StepManager calls; every read and subscription fails.
 */
package com.google.android.gms.fitness.result

import com.google.android.gms.fitness.data.Bucket
import com.google.android.gms.fitness.data.DataSet

class DataReadResponse(val buckets: List<Bucket>, val dataSets: List<DataSet>)
