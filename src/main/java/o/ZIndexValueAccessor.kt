/*
 * Declares float, int and long conversions, a current value, and a z-index read with a
 * float-argument overload.
 */
package o

interface ZIndexValueAccessor {
    fun applyValue(f: Float): Float

    fun currentValue(): Float

    fun floatToInt(f: Float): Int
    
    fun intToFloat(i: Int): Float
    
    fun longToFloat(q: Long): Float
    
    fun longToInt(q: Long): Int
    
    fun mapLong(q: Long): Long
    
    fun normalizeLong(q: Long): Long
    
    fun zIndex(): Float
    
    fun zIndex(f: Float): Float
}
