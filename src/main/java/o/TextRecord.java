/*
 * Abstract record of a kind, text and number. Its Builder sets only the kind and the number, not
 * the text.
 */
package o;

public abstract class TextRecord {

    public static abstract class Builder {
        public abstract TextRecord build();

        public abstract Builder setKind(RecordKind kind);

        public abstract Builder setNumber(int number);
    }

    public abstract RecordKind getKind();

    public abstract String getText();

    public abstract int getNumber();
}
