/*
 * Radio button that adds support tinting for its button and background, and emoji-aware text
 * handling, by delegating to helper objects. The constructor wraps the context and checks the
 * theme, then feeds the attribute set and default style to each helper in turn. Setter and state
 * overrides call the base method first and then notify the matching helper so it can reapply its
 * state.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.RadioButton;

import androidx.appcompat.widget.AppCompatBackgroundHelper;
import androidx.appcompat.widget.AppCompatEmojiTextHelper;
import androidx.appcompat.widget.AppCompatTextHelper;

public class CompatRadioButton extends RadioButton implements TintableButton, TintableBackground {
    private final CompoundButtonTintHelper compoundButtonHelper;
    private final AppCompatBackgroundHelper backgroundHelper;
    private final AppCompatTextHelper textHelper;
    /**
     * Not final and created on demand, because setFilters and setAllCaps can be called from the
     * superclass constructor, before this class's constructor body runs.
     */
    private AppCompatEmojiTextHelper emojiTextHelper;
    
    public CompatRadioButton(final Context context) {
        this(context, null);
    }
    
    public CompatRadioButton(final Context context, final AttributeSet set) {
        // Passes a fixed default style attribute, which all helpers then receive through the
        // three-argument constructor.
        this(context, set, 2130969804);
    }
    
    public CompatRadioButton(final Context context, final AttributeSet set, final int n) {
        // The wrapped context goes to the superclass, so the view and every helper see it through
        // getContext().
        super(ContextWrappers.wrap(context), set, n);
        // The theme check runs before any helper is created.
        ThemeChecker.check(this, this.getContext());
        (this.compoundButtonHelper = new CompoundButtonTintHelper(this)).loadFromAttributes(set, n);
        (this.backgroundHelper = new AppCompatBackgroundHelper(this)).IconCompatParcelizer(set, n);
        (this.textHelper = new AppCompatTextHelper(this)).IconCompatParcelizer(set, n);
        // Goes through the lazy getter, since superclass construction may already have created the
        // emoji helper through setFilters or setAllCaps.
        this.getEmojiTextHelper().write(set, n);
    }
    
    private AppCompatEmojiTextHelper getEmojiTextHelper() {
        if (this.emojiTextHelper == null) {
            this.emojiTextHelper = new AppCompatEmojiTextHelper(this);
        }
        return this.emojiTextHelper;
    }
    
    @Override
    public void setButtonDrawable(final Drawable buttonDrawable) {
        super.setButtonDrawable(buttonDrawable);
        final CompoundButtonTintHelper compoundButtonHelper = this.compoundButtonHelper;
        // Final fields are assigned only after super returns, so a call made during superclass
        // construction finds the helper null and skips it.
        if (compoundButtonHelper != null) {
            compoundButtonHelper.onSetButtonDrawable();
        }
    }
    
    @Override
    public void setButtonDrawable(final int n) {
        // Resolves the resource through DrawableLoader and routes it through the Drawable
        // overload, so the tint helper is notified the same way.
        this.setButtonDrawable(DrawableLoader.getDrawable(this.getContext(), n));
    }
    
    @Override
    public int getCompoundPaddingLeft() {
        // Starts from the base padding and lets the tint helper adjust it; without a helper the
        // base value is returned unchanged.
        int n;
        final int n2 = n = super.getCompoundPaddingLeft();
        if (this.compoundButtonHelper != null) {
            n = this.compoundButtonHelper.getCompoundPaddingLeft(n2);
        }
        return n;
    }
    
    @Override
    public void setSupportButtonTintList(final ColorStateList list) {
        final CompoundButtonTintHelper compoundButtonHelper = this.compoundButtonHelper;
        if (compoundButtonHelper != null) {
            compoundButtonHelper.setSupportButtonTintList(list);
        }
    }
    
    @Override
    public ColorStateList getSupportButtonTintList() {
        ColorStateList audioAttributesCompatParcelizer;
        // Returns null instead of failing when the helper does not exist yet.
        if (this.compoundButtonHelper != null) {
            audioAttributesCompatParcelizer = this.compoundButtonHelper.getSupportButtonTintList();
        }
        else {
            audioAttributesCompatParcelizer = null;
        }
        return audioAttributesCompatParcelizer;
    }
    
    @Override
    public void setSupportButtonTintMode(final PorterDuff.Mode mode) {
        final CompoundButtonTintHelper compoundButtonHelper = this.compoundButtonHelper;
        if (compoundButtonHelper != null) {
            compoundButtonHelper.setSupportButtonTintMode(mode);
        }
    }
    
    @Override
    public void setSupportBackgroundTintList(final ColorStateList list) {
        final AppCompatBackgroundHelper backgroundHelper = this.backgroundHelper;
        if (backgroundHelper != null) {
            backgroundHelper.RemoteActionCompatParcelizer(list);
        }
    }
    
    @Override
    public ColorStateList getSupportBackgroundTintList() {
        ColorStateList audioAttributesCompatParcelizer;
        if (this.backgroundHelper != null) {
            audioAttributesCompatParcelizer = this.backgroundHelper.AudioAttributesCompatParcelizer();
        }
        else {
            audioAttributesCompatParcelizer = null;
        }
        return audioAttributesCompatParcelizer;
    }
    
    @Override
    public void setSupportBackgroundTintMode(final PorterDuff.Mode mode) {
        final AppCompatBackgroundHelper backgroundHelper = this.backgroundHelper;
        if (backgroundHelper != null) {
            backgroundHelper.write(mode);
        }
    }
    
    @Override
    public PorterDuff.Mode getSupportBackgroundTintMode() {
        PorterDuff.Mode iconCompatParcelizer;
        if (this.backgroundHelper != null) {
            iconCompatParcelizer = this.backgroundHelper.IconCompatParcelizer();
        }
        else {
            iconCompatParcelizer = null;
        }
        return iconCompatParcelizer;
    }
    
    @Override
    public void setBackgroundDrawable(final Drawable backgroundDrawable) {
        super.setBackgroundDrawable(backgroundDrawable);
        // Same construction-time null guard as the button drawable setter; the helper hears of the
        // drawable only after the base class has stored it.
        final AppCompatBackgroundHelper backgroundHelper = this.backgroundHelper;
        if (backgroundHelper != null) {
            backgroundHelper.AudioAttributesCompatParcelizer(backgroundDrawable);
        }
    }
    
    @Override
    public void setBackgroundResource(final int backgroundResource) {
        super.setBackgroundResource(backgroundResource);
        final AppCompatBackgroundHelper backgroundHelper = this.backgroundHelper;
        if (backgroundHelper != null) {
            backgroundHelper.AudioAttributesCompatParcelizer(backgroundResource);
        }
    }
    
    @Override
    protected void drawableStateChanged() {
        // After the base class updates drawable state, the background and text helpers each
        // refresh from it.
        super.drawableStateChanged();
        final AppCompatBackgroundHelper backgroundHelper = this.backgroundHelper;
        if (backgroundHelper != null) {
            backgroundHelper.write();
        }
        final AppCompatTextHelper textHelper = this.textHelper;
        if (textHelper != null) {
            textHelper.read();
        }
    }
    
    @Override
    public void setFilters(final InputFilter[] array) {
        // The filter array passes through the emoji helper first, which may return a different
        // array, before the base class stores it.
        super.setFilters(this.getEmojiTextHelper().IconCompatParcelizer(array));
    }
    
    @Override
    public void setAllCaps(final boolean allCaps) {
        super.setAllCaps(allCaps);
        // The base class applies the caps setting first, then the emoji helper receives the same
        // flag.
        this.getEmojiTextHelper().read(allCaps);
    }
    
    public void setEmojiCompatEnabled(final boolean b) {
        // Goes only to the emoji helper, with no base-class call.
        this.getEmojiTextHelper().IconCompatParcelizer(b);
    }
}
