/*
 * Supplies a new DatabaseStore on each get call, built from four value providers that are only
 * asked for their values at that moment, so each store reflects whatever the providers return
 * then.
 */
package o;

public final class ComputeScrollOffsetSupplier
        implements Injection.Factory<DatabaseStore> {
    private final ValueProvider<StoreParameter> startProvider;
    private final ValueProvider<StoreParameter> secondStartProvider;
    private final ValueProvider<StoreSettings> swipeDirsProvider;
    private final ValueProvider<DatabaseSchema> endProvider;

    public ComputeScrollOffsetSupplier(
            ValueProvider<StoreParameter> startProvider, ValueProvider<StoreParameter> secondStartProvider, ValueProvider<StoreSettings> swipeDirsProvider, ValueProvider<DatabaseSchema> endProvider
    ) {
        this.startProvider = startProvider;
        this.secondStartProvider = secondStartProvider;
        this.swipeDirsProvider = swipeDirsProvider;
        this.endProvider = endProvider;
    }

    @Override
    public final DatabaseStore get() {
        // Arguments go in constructor order: both StoreParameter values, then StoreSettings, then
        // DatabaseSchema.
        return new DatabaseStore(startProvider.get(), secondStartProvider.get(), swipeDirsProvider.get(), endProvider.get());
    }
}
