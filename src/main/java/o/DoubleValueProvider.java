/*
 * Value provider whose value is read as a primitive double.
 */
package o;

public interface DoubleValueProvider extends ValueProvider
{
    double getValue();
}
