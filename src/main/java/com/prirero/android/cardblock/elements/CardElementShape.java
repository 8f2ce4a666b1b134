package com.prirero.android.cardblock.elements;

/**
 * The shape of a card element's image (o.MediaTextConfig). Its kinds (SQUARE, CIRCLE) and
 * fromString are those of the Compose card factory and cards (app/CardElementFactory,
 * o/CardComposables), which are not built.
 */
public enum CardElementShape {
}
