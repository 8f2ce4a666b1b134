/*
 * Transition set whose constructors both apply AudioAttributesCompatParcelizer(1) and add three
 * fixed children in order: EmojiCompatInitializer(2), FlexBuffers$FlexBufferException, and
 * EmojiCompatInitializer(1).
 */
package o;

import android.content.Context;
import android.util.AttributeSet;

public final class BackStackState extends createFragmentContainer {
    public BackStackState() {
        AudioAttributesImplApi21Parcelizer();
    }

    public BackStackState(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        AudioAttributesImplApi21Parcelizer();
    }

    private void AudioAttributesImplApi21Parcelizer() {
        AudioAttributesCompatParcelizer(1);
        IconCompatParcelizer(new EmojiCompatInitializer(2)).IconCompatParcelizer(new FlexBuffers$FlexBufferException()).IconCompatParcelizer(new EmojiCompatInitializer(1));
    }
}
