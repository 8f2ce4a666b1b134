package com.prirero.android.cardblock.elements.text;

/** A card text's font style, from its config string ("normal", "bold"). */
public enum TextElementStyleType {
    NORMAL,
    BOLD;

    /** The style the string names (case ignored); any other string is NORMAL. */
    public static TextElementStyleType fromString(String style) {
        return "bold".equalsIgnoreCase(style) ? BOLD : NORMAL;
    }
}
