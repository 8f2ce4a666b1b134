/*
 * Supplies onItemsUpdated objects for the setThumbTextPadding.AudioAttributesCompatParcelizer
 * interface. The constructor stores five providers and calls none of them, so nothing is produced
 * until get runs. Each get call then reads all five providers and hands their values to the
 * onItemsUpdated constructor.
 */
package o;

public final class ItemsUpdatedSupplier
		implements setThumbTextPadding.AudioAttributesCompatParcelizer<onItemsUpdated>
{
	/**
	 * startProvider and endProvider share a type, so only the constructor's argument order tells
	 * them apart.
	 */
	private final getTrackExtras$dd_sdk_android_release<updateLayoutStateToFillStart>
			startProvider;
	private final getTrackExtras$dd_sdk_android_release<updateLayoutStateToFillStart>
			endProvider;
	private final getTrackExtras$dd_sdk_android_release<getBoundingBoxMargin>
			marginProvider;
	private final getTrackExtras$dd_sdk_android_release<NavDeepLink$pattern$2.read>
			readProvider;
	private final getTrackExtras$dd_sdk_android_release<onChildDraw>
			drawProvider;

	public ItemsUpdatedSupplier
			(getTrackExtras$dd_sdk_android_release<updateLayoutStateToFillStart>
					startProvider, getTrackExtras$dd_sdk_android_release<updateLayoutStateToFillStart>
					                endProvider, getTrackExtras$dd_sdk_android_release<getBoundingBoxMargin>
					                marginProvider, getTrackExtras$dd_sdk_android_release<NavDeepLink$pattern$2.read>
					                readProvider, getTrackExtras$dd_sdk_android_release<onChildDraw>
					                drawProvider)
	{
		this.startProvider = startProvider;
		this.endProvider = endProvider;
		this.marginProvider = marginProvider;
		this.readProvider = readProvider;
		this.drawProvider = drawProvider;
	}

	// Builds a new onItemsUpdated from the current value of each provider.
	@Override
	public final Object get()
	{
		updateLayoutStateToFillStart start = startProvider.get();
		updateLayoutStateToFillStart end = endProvider.get();
		getBoundingBoxMargin margin =
				marginProvider.get();
		NavDeepLink$pattern$2.read read = readProvider.get();
		onChildDraw draw =
				drawProvider.get();
		// Argument order must match onItemsUpdated's constructor; swapping start and end would
		// still compile because both are updateLayoutStateToFillStart.
		return new onItemsUpdated(start, end, margin, read, draw);
	}
}
