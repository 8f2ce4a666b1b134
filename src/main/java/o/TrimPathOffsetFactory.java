package o;

import com.google.mlkit.common.internal.CommonComponentRegistrar;

public final class TrimPathOffsetFactory implements ComponentFactory {
	public static final TrimPathOffsetFactory INSTANCE = new TrimPathOffsetFactory();
	
	@Override
	public final Object create(ComponentContainer componentContainer) {
		// Reading the static field makes sure the registrar class is initialized.
		int registrarVersion = CommonComponentRegistrar.write;
		// TranslateYDependency is initialized but not passed on; the component takes no arguments.
		componentContainer.initialize(TranslateYDependency.class);
		return new TranslateXComponent();
	}
	
	private TrimPathOffsetFactory() {}
}
