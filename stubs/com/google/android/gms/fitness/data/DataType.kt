/*
 * Stand-in for Google Fit (play-services-fitness, not served): a device without the fitness service.
 * Only the members o.StepManager calls; every read and subscription fails.
 */
package com.google.android.gms.fitness.data

class DataType private constructor(val name: String) {
    val fields: List<Field> = listOf(Field())

    companion object {
        @JvmField val TYPE_STEP_COUNT_DELTA = DataType("com.google.step_count.delta")
        @JvmField val TYPE_DISTANCE_DELTA = DataType("com.google.distance.delta")
        @JvmField val AGGREGATE_STEP_COUNT_DELTA = DataType("com.google.step_count.delta")
    }
}

class Field

class Value(private val value: Int) {
    fun asInt(): Int = value
}

class DataPoint(val originalDataSource: DataSource, val dataType: DataType, private val value: Value) {
    /**
     * This stub ignores field and returns its one value; Google Fit returns the value held for the
     * given field.
     */
    fun getValue(field: Field): Value = value
}

class DataSet(val dataPoints: List<DataPoint>)

class Bucket(val dataSets: List<DataSet>)

class DataSource private constructor(val streamName: String) {
    class Builder {
        private var streamName = ""
        fun setDataType(type: DataType) = this
        fun setType(type: Int) = this
        fun setStreamName(name: String) = apply { streamName = name }
        fun setAppPackageName(packageName: String) = this
        fun build() = DataSource(streamName)
    }

    companion object {
        const val TYPE_DERIVED = 1
    }
}
