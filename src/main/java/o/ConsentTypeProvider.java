/*
 * Maps an integer consent type to one of several fixed receiver lists, with glStartupGps as the
 * exclusive upper bound of the highest range.
 */
package o;

import android.content.Context;

import java.util.List;

public final class ConsentTypeProvider extends BaseConsentTypeProvider {

    public ConsentTypeProvider(Context context) {
        super(context);
    }

    @Override
    public final List<ThreadSafeReceiver> getConsentTypes(int consentTypeInt, int glStartupGps) {
        if (consentTypeInt == 4) {
            return ConsentProvider.TYPES_4;
        } else if (consentTypeInt == 5) {
            return ConsentProvider.TYPES_5;
        } else if (consentTypeInt >= 6 && consentTypeInt < 8) {
            return ConsentProvider.TYPES_6_TO_7;
        } else if (consentTypeInt >= 8 && consentTypeInt < 10) {
            return ConsentProvider.TYPES_8_TO_9;
        } else if (consentTypeInt >= 10 && consentTypeInt < glStartupGps) {
            return ConsentProvider.TYPES_FROM_10;
        } else {
            return ConsentProvider.TYPES_DEFAULT;
        }
    }

    @Override
    public final boolean isFixed() {
        return true;
    }
}
