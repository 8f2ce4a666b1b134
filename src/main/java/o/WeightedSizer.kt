/*
 * Builds a WeightedVectorSizer from the stored weight function and ignores the converter.
 */
package o

public class WeightedSizer<T>(
    private val weightFunction: WeightFunction
) : Sizer<T> {
  override fun <V : SizeVector> createVectorSizer(converter: VectorConverter<T, V>): VectorSizer<V> =
      WeightedVectorSizer<V>(weightFunction)
}
