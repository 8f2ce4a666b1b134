/*
 * Abstract base whose package-private constructor limits subclasses to package app.
 */
package app;

public abstract class UtilityBase
{
    UtilityBase() {
    }
}
