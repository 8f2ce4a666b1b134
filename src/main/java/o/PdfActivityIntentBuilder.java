/*
 * Builds the Intent that opens a PDF viewer activity. It fills in a default activity class and
 * configuration when none is set, and puts at most one document URI into the intent data. The
 * filter and configuration setters delegate to the base builder and cast its result back, so
 * chained calls keep this builder type.
 */
package o;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pspdfkit.configuration.activity.PdfActivityConfiguration;
import com.pspdfkit.exceptions.PSPDFKitException;

import java.util.List;

public final class PdfActivityIntentBuilder extends BaseIntentBuilder {
  public Class<? extends PdfViewerActivity> activityClass;

  PdfActivityIntentBuilder(@NonNull Context context, Uri document,
                           @Nullable DocumentDataProvider dataProvider) {
    super(context, document, dataProvider);
  }

  /**
   * Creates an intent builder from multiple sources.
   *
   * @param context   The {@link Context} used to start the activity from.
   * @param uris      The document URIs.
   * @param providers The document data providers.
   */
  public PdfActivityIntentBuilder(@NonNull Context context, List<Uri> uris,
                                  List<DocumentDataProvider> providers) {
    super(context, uris, providers);
  }

  public final Intent createIntent() {
    // Both defaults are written to the builder's fields, so a later createIntent call reuses them
    // instead of building another configuration.
    if (activityClass == null) {
      activityClass = PdfViewerActivity.class;
    }

    if (configuration == null) {
      configuration = new PdfActivityConfiguration.Builder(context).build();
    }

    Intent intent = new Intent(context, activityClass);
    // Attach the document source to the intent.
    if (documentSource == null) {
      // The branches are tried in order, so a non-null documentUris list wins even when it is
      // empty; in that case no data is set, and otherwise only its first URI becomes the intent
      // data.
      if (this.documentUris != null) {
        if (!this.documentUris.isEmpty()) {
          intent.setData(this.documentUris.get(0));
        }
      } else if (this.dataProviders != null) {
        // Providers are not set as intent data; each one must be Parcelable, otherwise a
        // PSPDFKitException is thrown before any extras are added.
        for (final DocumentDataProvider provider : this.dataProviders) {
          if (!(provider instanceof Parcelable)) {
            throw new PSPDFKitException("The DataProvider must implement Parcelable when used with the PdfActivity.");
          }
        }
      } else if (documentUri != null) {
        intent.setData(documentUri);
      } else if (imageDataProvider != null) {
        if (!(imageDataProvider instanceof Parcelable)) {
          throw new PSPDFKitException("The ImageDocument data provider must implement Parcelable when used with the PdfActivity.");
        }
      }
    }
    // The base builder's createExtras result is stored under this single key.
    intent.putExtra("PSPDF.InternalExtras", createExtras());
    return intent;
  }

  @NonNull
  public final PdfActivityIntentBuilder filter(String... filter) {
    return (PdfActivityIntentBuilder) super.applyFilter(filter);
  }

  @NonNull
  public final PdfActivityIntentBuilder withConfiguration(@NonNull PdfActivityConfiguration configuration) {
    return (PdfActivityIntentBuilder) super.setConfiguration(configuration);
  }

  /** {@inheritDoc} */
  @NonNull
  @Override public final BaseIntentBuilder setConfiguration(@NonNull PdfActivityConfiguration configuration) {
    return (PdfActivityIntentBuilder) super.setConfiguration(configuration);
  }

  /** {@inheritDoc} */
  @NonNull
  @Override public final BaseIntentBuilder applyFilter(String[] filter) {
    return (PdfActivityIntentBuilder) super.applyFilter(filter);
  }

  /** {@inheritDoc} */
  @NonNull
  @Override protected final BaseIntentBuilder self() {
    // Returning this lets the base builder's chained methods hand back this same instance.
    return this;
  }
}
