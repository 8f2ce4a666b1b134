package com.prirero.android.utils.image

/**
 * How a row image fits its frame (a row template's "img_scale_mode"): fit, fit inside or fill.
 * An unknown or missing name gives null (the image view's own scale type stays).
 */
enum class ScaleMode {
    FIT, FIT_INSIDE, FILL;

    companion object {
        @JvmStatic
        fun fromString(name: String?): ScaleMode? =
            values().firstOrNull { it.name.equals(name?.trim(), ignoreCase = true) }
    }
}
