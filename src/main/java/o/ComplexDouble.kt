/*
 * Holds a mutable pair of real and imaginary doubles, with equality, hashing and a string form
 * based on those values.
 */
package o

class ComplexDouble {
  /**
   * Computes real's hash times 31 plus imaginary's hash. Because both fields are var, changing
   * them alters the hash.
   */
  public override fun hashCode(): kotlin.Int {
    var result: kotlin.Int = _real.hashCode()
    result = (result * 31) + _imaginary.hashCode()
    return result
  }

  public override fun equals(other: Any?): kotlin.Boolean {
    if (this === other) return true
    if (other !is ComplexDouble) return false
    // Double.equals treats NaN as equal to NaN and 0.0 as unequal to -0.0.
    if (!_real.equals(other._real)) return false
    if (!_imaginary.equals(other._imaginary)) return false
    return true
  }

  public override fun toString(): String {
    return "ComplexDouble(_real=" + _real + ", _imaginary=" + _imaginary + ')'
  }

  public var _real: kotlin.Double

  public var _imaginary: kotlin.Double

  public constructor(real: kotlin.Double, imaginary: kotlin.Double) : super() {
    this._real = real
    this._imaginary = imaginary
  }
}
