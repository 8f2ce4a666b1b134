/*
 * Returns the object given to the constructor from every create call and ignores the
 * AnimatorContext argument.
 */
package o;

public final class ConstantValueProvider implements ValueProvider {
    private Object value;

    public ConstantValueProvider(Object obj) {
        this.value = obj;
    }

    @Override
    public final Object create(AnimatorContext animatorContext) {
        return this.value;
    }
}
