/*
 * A RenderValues subclass with one shared INSTANCE, since its constructor is private.
 */
package com.prirero.android.utils;

public class DoNotRenderValues extends RenderValues {

    public static DoNotRenderValues INSTANCE = new DoNotRenderValues();

    private DoNotRenderValues() {
    }

}
