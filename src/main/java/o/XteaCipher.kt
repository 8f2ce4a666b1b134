package o

/*
 * Stand-in for the block cipher of the app's hidden-string decoder (its key tables ship empty in
 * this tree). It decodes nothing: a path that reaches it fails here, as the integrity guard does.
 */
class XteaCipher {
    @JvmField var index = 0
    @JvmField var left = 0
    @JvmField var right = 0

    companion object {
        @JvmStatic fun permute(keys: IntArray): Unit = throw UnsupportedOperationException("hidden string decoder not shipped")
        @JvmStatic fun round(value: Int): Int = throw UnsupportedOperationException("hidden string decoder not shipped")
    }
}
