/*
 * Defines an abstract value type with a nested builder; each instance exposes a
 * setTitleMarginBottom, an int and a getNavButtonView, and read() hands out a builder preset with
 * defaults.
 */
package o;

public abstract class hasExpandedActionView {

    public static abstract class write {
        write() {
        }

        public abstract write IconCompatParcelizer(getNavButtonView getnavbuttonview);

        public abstract write IconCompatParcelizer(setTitleMarginBottom settitlemarginbottom);

        public abstract setTitleMarginBottom RemoteActionCompatParcelizer();

        public abstract write read();

        public abstract hasExpandedActionView write();
    }

    /**
     * Package-private constructors keep subclasses of both types inside package o.
     */
    hasExpandedActionView() {
    }

    public abstract setTitleMarginBottom IconCompatParcelizer();

    public abstract int AudioAttributesCompatParcelizer();

    public abstract getNavButtonView write();

    public abstract write RemoteActionCompatParcelizer();

    public static write read() {
        getOverflowIcon.read read = new getOverflowIcon.read();
        // The builder's write field is set to -1 before the two chained setters apply their
        // default values.
        read.write = -1;
        return read.IconCompatParcelizer(getNavButtonView.RemoteActionCompatParcelizer().read()).IconCompatParcelizer(setTitleMarginBottom.AudioAttributesImplApi21Parcelizer().write());
    }
}
