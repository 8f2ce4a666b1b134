/*
 * A singleton factory that builds a ScaleXComponent from the PivotXDependency it fetches from the
 * given container.
 */
package o;

public final class TrimPathEndFactory implements ComponentFactory {
	public static final TrimPathEndFactory INSTANCE = new TrimPathEndFactory();
	
	@Override
	public final Object create(ComponentContainer componentContainer) {
		return new ScaleXComponent(componentContainer.get(PivotXDependency.class));
	}
	
	private TrimPathEndFactory() {}
}
