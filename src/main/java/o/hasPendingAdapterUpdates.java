package o;

import java.nio.charset.Charset;

public final class hasPendingAdapterUpdates {
    public static final Charset IconCompatParcelizer = Charset.forName("US-ASCII");
    public static final Charset AudioAttributesCompatParcelizer = Charset.forName("ISO-8859-1");
    public static final Charset RemoteActionCompatParcelizer = Charset.forName("UTF-8");
    public static final Charset write;
    public static final Charset read;

    static {
        Charset.forName("UTF-16BE");
        write = Charset.forName("UTF-16LE");
        read = Charset.forName("UTF-16");
    }
}
