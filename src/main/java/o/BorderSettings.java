/*
 * Describes an annotation border as an immutable value: a style, an effect, an effect intensity
 * and an optional dash pattern. The shorter constructors chain into the four-argument one and fill
 * in NO_EFFECT, plus an intensity of 2.0 for CLOUDY or 0.0 otherwise. The four-argument
 * constructor requires a non-empty dash array for DASHED. NONE, SOLID and CLOUDY are shared
 * presets built through the same chain.
 */
package o;

import com.pspdfkit.annotations.BorderEffect;
import com.pspdfkit.annotations.BorderStyle;
import com.pspdfkit.internal.ik;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class BorderSettings {

    public final BorderStyle borderStyle;

    public final BorderEffect borderEffect;
    public final float intensity;

    public final List<Integer> dashArray;
    public static final BorderSettings NONE;
    public static final BorderSettings SOLID;
    public static final BorderSettings CLOUDY;

    public BorderSettings(BorderStyle borderStyle) {
        this(borderStyle, (List)null);
    }

    public boolean equals(Object o) {
        if (this == o) {
            return true;
        } else if (!(o instanceof BorderSettings)) {
            return false;
        } else {
            BorderSettings settings = (BorderSettings)o;
            // Float.compare is used rather than ==, so two NaN intensities count as equal while
            // 0.0 and -0.0 do not; the dash lists are compared element by element and may both be
            // null.
            return Float.compare(settings.intensity, this.intensity) != 0 ? false : (this.borderStyle != settings.borderStyle ? false : (this.borderEffect != settings.borderEffect ? false : Objects.equals(this.dashArray, settings.dashArray)));
        }
    }

    public int hashCode() {
        return Objects.hash(new Object[]{this.borderStyle, this.borderEffect, this.intensity, this.dashArray});
    }

    public BorderSettings(BorderStyle borderStyle, List<Integer> dashArray) {
        this(borderStyle, BorderEffect.NO_EFFECT, dashArray);
    }

    public BorderSettings(BorderStyle borderStyle, BorderEffect borderEffect, List<Integer> dashArray) {
        this(borderStyle, borderEffect, borderEffect == BorderEffect.CLOUDY ? 2.0F : 0.0F, dashArray);
    }

    public BorderSettings(BorderStyle borderStyle, BorderEffect borderEffect, float intensity, List<Integer> dashArray) {
        // A DASHED style with a null or empty list fails here, before the other arguments are
        // examined.
        if (borderStyle == BorderStyle.DASHED && (dashArray == null || dashArray.isEmpty())) {
            throw new IllegalArgumentException("You need to specify non-empty dash array when using DASHED border style.");
        } else {
            ik.a(borderStyle, "borderStyle");
            ik.a(borderEffect, "borderEffect");
            this.borderStyle = borderStyle;
            this.borderEffect = borderEffect;
            this.intensity = intensity;
            // Copying keeps later changes to the caller's list from altering this object; a null
            // list stays null.
            this.dashArray = (List)(dashArray != null ? new ArrayList(dashArray) : null);
        }
    }

    static {
        NONE = new BorderSettings(BorderStyle.NONE);
        SOLID = new BorderSettings(BorderStyle.SOLID);
        CLOUDY = new BorderSettings(BorderStyle.SOLID, BorderEffect.CLOUDY, (List)null);
    }
}
