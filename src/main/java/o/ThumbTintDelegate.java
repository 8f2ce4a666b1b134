/*
 * Declares operations on a SwitchThumb: getters for width, height and size, a getter and setter
 * for its color state list, and update, refresh and invalidate calls. It also declares overloaded
 * read and write methods that mostly take a thumb and a float, plus one write with no arguments.
 */
package o;

import android.content.Context;
import android.content.res.ColorStateList;

public interface ThumbTintDelegate {
    float getWidth(SwitchThumb switchThumb);

    void update(SwitchThumb switchThumb);

    float getHeight(SwitchThumb switchThumb);

    void refresh(SwitchThumb switchThumb);

    float getSize(SwitchThumb switchThumb);

    void setColor(SwitchThumb switchThumb, ColorStateList colorStateList);

    void invalidate(SwitchThumb switchThumb);

    ColorStateList getColor(SwitchThumb switchThumb);

    void setSize(SwitchThumb switchThumb, float f);

    float read(SwitchThumb switchThumb);

    void read(SwitchThumb switchThumb, float f);

    void read(SwitchThumb switchThumb, Context context, ColorStateList colorStateList, float f, float f2, float f3);

    float write(SwitchThumb switchThumb);

    void write();

    void write(SwitchThumb switchThumb, float f);
}
