/*
 * Holds a three-part numeric version that is ordered part by part, major first, and parsed
 * leniently from text. Parsing strips '=', '>' and '<', then needs exactly three dot-separated
 * integers. Null, empty or malformed input gives 0.0.0, and errors are logged.
 */
package o

import o.ErrorLogger.logError

internal class Version(private val major: Int, private val minor: Int, private val patch: Int) : Comparable<Version> {
	override fun compareTo(other: Version) = compareWith(other)

	/**
	 * Returns the difference of the first part that differs, so 1.4.0 against 1.2.7 gives 2; only
	 * the sign carries meaning.
	 */
	fun compareWith(other: Version): Int = when {
		major != other.major -> major - other.major
		minor != other.minor -> minor - other.minor
		else -> patch - other.patch
	}

	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is Version) return false

		if (major != other.major) return false
		if (minor != other.minor) return false
		if (patch != other.patch) return false

		return true
	}

	override fun hashCode(): Int {
		var result = major
		result = 31 * result + minor
		result = 31 * result + patch
		return result
	}

	override fun toString(): String = "Version(major=$major, minor=$minor, patch=$patch)"

	companion object {
		private val ZERO = Version(0, 0, 0)

		fun parse(s: String?): Version {
			if (s.isNullOrEmpty()) {
				return ZERO
			}

			// Comparison operators such as ">=" or "<" are stripped before parsing
			val preParsed = s
				.replace("=", "")
				.replace(">", "")
				.replace("<", "")

			return try {
				val split = preParsed.split(".")
				if (split.size != 3)
					throw IllegalArgumentException("Version should have major, minor and patch")

				val (major, minor, patch) = split
				Version(major.toInt(), minor.toInt(), patch.toInt())
			} catch (e: Exception) {
				logError(e, "Impossible to parse $s")
				ZERO
			}
		}
	}
}
