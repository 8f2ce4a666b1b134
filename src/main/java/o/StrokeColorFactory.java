/*
 * Singleton factory whose create ignores the container and returns SharedComponent.getInstance().
 */
package o;

public final class StrokeColorFactory implements ComponentFactory {
    public static final StrokeColorFactory INSTANCE = new StrokeColorFactory();

    private StrokeColorFactory() {
    }

    @Override
    public final Object create(ComponentContainer container) {
        return SharedComponent.getInstance();
    }
}
