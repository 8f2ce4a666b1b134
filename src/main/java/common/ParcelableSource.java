/*
 * Lets an object supply an Android Parcelable form of itself.
 */
package common;

import android.os.Parcelable;

public interface ParcelableSource {
    Parcelable toParcelable();
}
