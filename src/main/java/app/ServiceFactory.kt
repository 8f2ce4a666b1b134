/*
 * Injection factory whose get creates a new ServiceImpl on every call. The nested Holder is a
 * mutable set of style fields. Its public no-argument constructor sets color and background to
 * StyleColor.defaultColor(), size and spacing to StyleUnit.defaultUnit(), and every other field to
 * null. It does so by chaining through a private fourteen-argument constructor that adds a zero
 * marker byte to reach the primary one.
 */
package app

class ServiceFactory : Injection.Factory<Service> {

    /**
     * Nothing is cached, so callers never share a ServiceImpl.
     */
    override fun get(): Service = ServiceImpl()

    /**
     * The primary constructor is private, so instances come only from the no-argument constructor;
     * fields are then assigned directly.
     */
    class Holder private constructor(
        @JvmField var color: Long,
        @JvmField var size: Long,
        @JvmField var weight: StyleWeight?,
        @JvmField var slant: StyleSlant?,
        @JvmField var synthesis: StyleSynthesis?,
        @JvmField var family: StyleFamily?,
        @JvmField var featureSettings: String?,
        @JvmField var spacing: Long,
        @JvmField var shift: StyleShift?,
        @JvmField var transform: StyleTransform?,
        @JvmField var locales: StyleLocales?,
        @JvmField var background: Long,
        @JvmField var decoration: StyleDecoration?,
        @JvmField var shadow: StyleShadow?,
        // Only distinguishes this constructor's signature; the value is not used.
        @Suppress("UNUSED_PARAMETER") marker: Byte
    ) {

        constructor() : this(
            StyleColor.defaultColor(),
            StyleUnit.defaultUnit(),
            null,
            null,
            null,
            null,
            null,
            StyleUnit.defaultUnit(),
            null,
            null,
            null,
            StyleColor.defaultColor(),
            null,
            null
        )

        // Reachable only from the no-argument constructor; it forwards every value unchanged and
        // appends marker 0.
        private constructor(
            color: Long,
            size: Long,
            weight: StyleWeight?,
            slant: StyleSlant?,
            synthesis: StyleSynthesis?,
            family: StyleFamily?,
            featureSettings: String?,
            spacing: Long,
            shift: StyleShift?,
            transform: StyleTransform?,
            locales: StyleLocales?,
            background: Long,
            decoration: StyleDecoration?,
            shadow: StyleShadow?
        ) : this(
            color,
            size,
            weight,
            slant,
            synthesis,
            family,
            featureSettings,
            spacing,
            shift,
            transform,
            locales,
            background,
            decoration,
            shadow,
            0.toByte()
        )

        // Because this companion belongs to Holder, Java callers reach the field as
        // ServiceFactory.Holder.instance.
        companion object {
            /** Shared factory instance. */
            @JvmField
            val instance: ServiceFactory = ServiceFactory()
        }
    }
}
