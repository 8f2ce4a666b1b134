/*
 * Builds a set of calendar item styles and one paint from the style that the context's theme
 * resolves for MaterialCalendar. The constructor resolves a style resource and reads a TypedArray
 * against the MaterialCalendar styleable. It turns each referenced resource id into a
 * CalendarItemStyle and takes the paint colour from a colour state list.
 */
package app;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Paint;

import com.google.android.material.datepicker.MaterialCalendar;

public final class CalendarStyle {
    final CalendarItemStyle dayStyle;
    final CalendarItemStyle selectedDayStyle;
    final CalendarItemStyle todayDayStyle;
    final CalendarItemStyle yearStyle;
    public final CalendarItemStyle headerStyle;
    final CalendarItemStyle invalidDayStyle;
    final CalendarItemStyle rangeFillStyle;
    public final Paint paint;

    public CalendarStyle(Context context) {
        // Resolves the calendar style from the theme attribute.
        int n = ThemeAttributes.Companion.resolveStyle(context, 2130969309, MaterialCalendar.class.getCanonicalName());
        TypedArray typedArray = context.obtainStyledAttributes(n, MaterialR.styleable.MaterialCalendar);
        // Each style comes from a fixed index of the styleable, and getResourceId returns 0 when
        // the attribute is not set.
        this.dayStyle = CalendarItemStyle.create(context, typedArray.getResourceId(3, 0));
        this.selectedDayStyle = CalendarItemStyle.create(context, typedArray.getResourceId(1, 0));
        this.todayDayStyle = CalendarItemStyle.create(context, typedArray.getResourceId(2, 0));
        this.yearStyle = CalendarItemStyle.create(context, typedArray.getResourceId(4, 0));
        ColorStateList colorStateList = ResourceUtils.getColorStateList(context, typedArray, 6);
        this.headerStyle = CalendarItemStyle.create(context, typedArray.getResourceId(8, 0));
        this.invalidDayStyle = CalendarItemStyle.create(context, typedArray.getResourceId(7, 0));
        this.rangeFillStyle = CalendarItemStyle.create(context, typedArray.getResourceId(9, 0));
        this.paint = new Paint();
        this.paint.setColor(colorStateList.getDefaultColor());
        // Recycle only after the last read, because the TypedArray must not be used afterwards.
        typedArray.recycle();
    }
}
