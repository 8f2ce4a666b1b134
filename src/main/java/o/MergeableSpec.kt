/*
 * Describes a spec made of four optional settings and lets two specs merge, with this spec's
 * values taking priority. Specs compare by their settings alone, and a nested listener passes
 * capture results to a result check.
 */
package o

import android.hardware.camera2.TotalCaptureResult

sealed class MergeableSpec {
	abstract fun settings(): SpecData

	// Each part of this spec wins; missing parts are taken from the other spec
	infix fun merge(other: MergeableSpec): MergeableSpec =
		MergeableSpecImpl(
			SpecData(
				settings().observer ?: other.settings().observer,
				settings().state ?: other.settings().state,
				settings().adapter ?: other.settings().adapter,
				settings().unbind ?: other.settings().unbind
			)
		)

	class ResultCheckListener(@JvmField var source: CaptureCallbacks.ResultCheck) : CaptureCallbacks.Listener.ResultListener {

		override fun onResult(result: TotalCaptureResult): Boolean = source.matches(result)

	}

	/**
	 * Because only settings() is compared, two different subclasses holding equal data are equal
	 * and share a hash.
	 */
	override fun equals(other: Any?): Boolean =
		other is MergeableSpec && other.settings() == settings()

	override fun hashCode(): Int = settings().hashCode()

	companion object {
		private val EMPTY: MergeableSpec = MergeableSpecImpl(SpecData())
	}
}
