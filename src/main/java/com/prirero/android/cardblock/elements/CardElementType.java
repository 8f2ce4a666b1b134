package com.prirero.android.cardblock.elements;

/**
 * The kind of a card element, as the element names itself (getElementType). Only the tag element
 * names its kind; the other kinds are those of the Compose card factory (app/CardElementFactory),
 * which is not built.
 */
public enum CardElementType {
    TAG
}
