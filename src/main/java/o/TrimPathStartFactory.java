/*
 * A singleton factory that initializes TranslateYDependency in the container before returning a
 * new SizeComponent built without arguments.
 */
package o;

public final class TrimPathStartFactory implements ComponentFactory {
	public static final TrimPathStartFactory INSTANCE = new TrimPathStartFactory();
	
	@Override
	public final Object create(ComponentContainer componentContainer) {
		componentContainer.initialize(TranslateYDependency.class);
		return new SizeComponent();
	}
	
	private TrimPathStartFactory() {}
}
