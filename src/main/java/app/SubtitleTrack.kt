/*
 * Immutable value for one subtitle track. Its hand-written equals, hashCode and toString all use
 * the same four fields, so equal tracks always hash alike.
 */
package app

class SubtitleTrack(
    val trackGroupHash: Int,
    val label: String?,
    val lang: String?,
    val selected: Boolean,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubtitleTrack) return false

        if (trackGroupHash != other.trackGroupHash) return false
        if (label != other.label) return false
        if (lang != other.lang) return false
        if (selected != other.selected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = trackGroupHash
        // A null label or language contributes 0 to the hash.
        result = 31 * result + (label?.hashCode() ?: 0)
        result = 31 * result + (lang?.hashCode() ?: 0)
        // Selection adds 1 or 0, so two tracks that differ only in whether they are selected
        // usually hash differently.
        result = 31 * result + (if (selected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "SubtitleTrack(trackGroupHash=$trackGroupHash, label=$label, lang=$lang, selected=$selected)"
    }
}
