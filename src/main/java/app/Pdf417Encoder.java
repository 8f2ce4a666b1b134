/*
 * Lays out PDF417 barcode rows as runs of bars and picks a column and row count for a given number
 * of codewords. calculateDimensions first runs a check through reflection, using class, method and
 * field names built by decodeString, decodeStringC, decodeStringF and decodeStringB. It caches the
 * check's result array, with a timestamp, in static fields of a resolved class, and only then
 * searches column counts from minColumns to maxColumns. encodeRows writes each row into grid.rows
 * through writeRuns, using the three 929-entry codeTables filled by the static initializer. The
 * public layout fields are read when these methods are called, so set them first.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.google.zxing.WriterException;
import com.google.zxing.pdf417.encoder.Compaction;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

public final class Pdf417Encoder {
    /**
     * Set by initXorKey in the static initializer before any decodeString call; decodeString
     * subtracts (int) (xorKey ^ 0x3049bbf7c1cd9473L) from every decoded char.
     */
    private static int xorKey;
    public static final byte[] dataTable = {};
    public static final int dataTableSeed;
    public static final byte[] keyTable;
    public static final int keyTableSeed;
    private static byte[] keyBytes;
    public static final int keyBytesSeed;
    /**
     * One table per row cluster (row index % 3), each indexed by a codeword value from 0 to 928;
     * the low 17 bits of an entry are written as one bar pattern.
     */
    private static final int[][] codeTables;
    public BarcodeGrid savedState;
    /**
     * When true, each row ends right after its data codewords with a single one-module bar instead
     * of the right indicator and the 18-bit closing run.
     */
    public boolean compact = false;
    public Compaction compaction = Compaction.AUTO;

    public Charset charset = null;

    /**
     * minColumns..maxColumns bound the column search in calculateDimensions; minRows and maxRows
     * reject candidates with too few or too many rows.
     */
    public int minColumns = 2;

    public int maxColumns = 30;
    public int maxRows = 30;
    public int minRows = 2;

    public Pdf417Encoder() {
        this((byte) 0);
    }

    private Pdf417Encoder(byte b) {
    }

    // Appends the low i2 bits of i as runs of equal bits.
    private static void writeRuns(int i, int i2, BooleanByteWriter booleanByteWriter) {
        boolean z;
        // The mask starts at bit i2-1, so bits are read from the most significant downward; for
        // writeRuns(0b1100, 4, w) the calls are addBar(true, 2) then addBar(false, 2).
        int i3 = 1 << (i2 - 1);
        if ((i & i3) != 0) {
            z = true;
        } else {
            z = false;
        }
        // Length of the current run; widths passed to addBar always sum to i2.
        int i4 = 0;
        for (int i5 = 0; i5 < i2; i5++) {
            boolean z2 = (i & i3) != 0;
            if (z == z2) {
                i4++;
            } else {
                // On a change of bit value the finished run is flushed and a new run of length 1
                // starts.
                booleanByteWriter.addBar(z, i4);
                z = z2;
                i4 = 1;
            }
            i3 >>= 1;
        }
        // The last run is still pending when the loop ends; with i2 = 0 the loop is skipped and a
        // zero-width bar is added.
        booleanByteWriter.addBar(z, i4);
    }

    public final void encodeRows(CharSequence charSequence, int i, int i2, int i3, BarcodeGrid grid) {
        int i4;
        int i5 = 0;
        // Captured before the loop because i3 is reused below for the right indicator value;
        // without this, every row after the first would use the wrong offset.
        int levelOffset = i3 * 3;
        for (int i6 = 0; i6 < i2; i6++) {
            int i7 = i6 % 3;
            // Incremented before writing, so grid.currentRow must sit one before the first row to
            // fill, and grid.rows must have room for i2 more rows.
            grid.currentRow++;
            // Each row opens with the fixed 17-bit value 130728.
            writeRuns(130728, 17, grid.rows[grid.currentRow]);
            if (i7 == 0) {
                // Left and right indicator values rotate through three formulas by cluster, each
                // offset by 30 for every group of three rows. Example: i = 4 columns, i2 = 10
                // rows, i3 = 2, row 4 (cluster 1) gives left 30 + 6 + 0 = 36 and right 30 + 3 =
                // 33.
                i4 = ((i6 / 3) * 30) + ((i2 - 1) / 3);
                i3 = ((i6 / 3) * 30) + (i - 1);
            } else if (i7 == 1) {
                i4 = ((i6 / 3) * 30) + levelOffset + ((i2 - 1) % 3);
                i3 = ((i6 / 3) * 30) + ((i2 - 1) / 3);
            } else {
                i4 = ((i6 / 3) * 30) + (i - 1);
                i3 = ((i2 - 1) % 3) + (i6 / 3) * 30 + levelOffset;
            }
            // Indicator values index the same cluster table as the data, so they must stay below
            // 929.
            writeRuns(codeTables[i7][i4], 17, grid.rows[grid.currentRow]);
            for (int i8 = 0; i8 < i; i8++) {
                // Data is consumed in order, i chars per row through i5. charSequence needs at
                // least i * i2 chars, and each char's value is used directly as a table index.
                writeRuns(codeTables[i7][charSequence.charAt(i5)], 17, grid.rows[grid.currentRow]);
                i5++;
            }
            if (this.compact) {
                // Low bit of 260649 is 1, so this adds one set bar of width 1.
                writeRuns(260649, 1, grid.rows[grid.currentRow]);
            } else {
                writeRuns(codeTables[i7][i3], 17, grid.rows[grid.currentRow]);
                // Full rows end with the right indicator and then the low 18 bits of 260649.
                writeRuns(260649, 18, grid.rows[grid.currentRow]);
            }
        }
    }

    public final int[] calculateDimensions(int i, int i2) throws WriterException {
        try {
            // The check runs before the layout search, and a failure inside it stops the layout
            // from running. Results are reused while fresh; otherwise they are recomputed and
            // stored with the current time.
            integrityCheck: {
                Object[] results;
                resultsReady: {
                    // A stored result is reused until its stored time has expired.
                    refreshNeeded: {
                        try {
                            Class holder = (Class) ClassResolver.resolve((KeyEvent.getMaxKeyCode()
                                    >> 16) + 34, (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                    KeyEvent.getDeadChar(0, 0) + 200);
                            byte b = (byte) (keyTable[6] + 1);
                            // The stored time lives in a static long field; -1 means nothing is
                            // stored yet, which forces a recompute.
                            long storedTime = holder.getField(decodeStringC(b, (byte) b, (byte) -keyTable[6])).getLong(null);
                            if (storedTime == -1L) {
                                break refreshNeeded;
                            }
                            // A stored result stays valid until 1931 units after its stored time,
                            // in whatever units the decoded static no-arg method returns; once
                            // that value passes the expiry the check is recomputed.
                            long expiry = storedTime + 1931L;
                            char[] cs = {};
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int rotation = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 20;
                            int offset = 217 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                            int length = 22 - Color.blue(0);
                            Object[] className = new Object[1];
                            decodeString(cs, false, rotation, offset, length, className);
                            Class<?> timeClass = Class.forName((String) className[0]);
                            char[] cs1 = {};
                            int rotation1 = View.MeasureSpec.getMode(0) + 15;
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            int offset1 = 222 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                            int length1 = 15 - View.MeasureSpec.getSize(0);
                            Object[] methodName = new Object[1];
                            decodeString(cs1, true, rotation1, offset1, length1, methodName);
                            if (expiry < ((Long) timeClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break refreshNeeded;
                            }
                        } catch (Exception e) {
                            // Any reflection failure here becomes a RuntimeException without
                            // message or cause.
                            throw new RuntimeException();
                        }
                        Class holder = (Class) ClassResolver.resolve(Color.blue(0) + 34,
                                (char) (Color.rgb(0, 0, 0) + 16777216), Color.argb(0, 0, 0, 0) + 200);
                        byte b = (byte) -keyTable[6];
                        byte b1 = (byte) b;
                        results = (Object[]) holder.getField(decodeStringC(b, b1, (byte) (b1 - 1))).get(null);
                        break resultsReady;
                    }
                    // The refresh path starts by getting a Context from a static no-arg method of
                    // a decoded class, preferring its application context.
                    char[] cs = {};
                    int rotation = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 7;
                    float pointLength = PointF.length(0.0F, 0.0F);
                    int offset = 217 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1);
                    int length = View.MeasureSpec.makeMeasureSpec(0, 0) + 26;
                    Object[] className = new Object[1];
                    decodeString(cs, false, rotation, offset, length, className);
                    Class<?> contextClass = Class.forName((String) className[0]);
                    char[] cs1 = {};
                    int rotation1 = View.MeasureSpec.getMode(0) + 6;
                    int offset1 = ImageFormat.getBitsPerPixel(0) + 225;
                    int length1 = KeyEvent.keyCodeFromString("") + 18;
                    Object[] methodName = new Object[1];
                    decodeString(cs1, false, rotation1, offset1, length1, methodName);
                    Context context = (Context) contextClass.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context the check is skipped.
                    if (context == null) {
                        break integrityCheck;
                    }
                    try {
                        // The check method takes a Context of a decoded type and two ints; it gets
                        // this method's first argument and the constant 4, and returns the
                        // Object[] used below.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = i;
                        args[0] = context;
                        byte b = (byte) -dataTable[39];
                        byte b1 = (byte) b;
                        Class<?> checkerClass = Class.forName(decodeStringF(b, b1, (byte) (b1 - 1)));
                        byte b2 = (byte) (dataTable[39] + 1);
                        String checkMethod = decodeStringF(b2, (byte) b2, (byte) -dataTable[39]);
                        Class[] parameterTypes = new Class[3];
                        byte b3 = (byte) (keyBytes[2] - 1);
                        byte b4 = (byte) b3;
                        Object[] typeName = new Object[1];
                        decodeStringB(b3, b4, (byte) b4, typeName);
                        parameterTypes[0] = Class.forName((String) typeName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        results = (Object[]) checkerClass.getMethod(checkMethod, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps the callee's exception, so its cause is rethrown where
                        // one exists; sneakyThrow at the end passes checked throwables through
                        // unchanged.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Class holder = (Class) ClassResolver.resolve(TextUtils.lastIndexOf("", '0',
                            0) + 35, (char) (-1 - TextUtils.lastIndexOf("", '0', 0)),
                            199 - ExpandableListView.getPackedPositionChild(0L));
                    byte b = (byte) -keyTable[6];
                    byte b1 = (byte) b;
                    holder.getField(decodeStringC(b, b1, (byte) (b1 - 1))).set(null, results);
                    long longValue;
                    try {
                        char[] cs2 = {};
                        int rotation2 = 21 - TextUtils.indexOf("", "", 0);
                        int offset2 = 217 - View.MeasureSpec.makeMeasureSpec(0, 0);
                        int length2 = 22 - (ViewConfiguration.getScrollBarFadeDuration() >> 16);
                        Object[] className2 = new Object[1];
                        decodeString(cs2, false, rotation2, offset2, length2, className2);
                        Class<?> timeClass = Class.forName((String) className2[0]);
                        char[] cs3 = {};
                        int rotation3 = 15 - (ViewConfiguration.getJumpTapTimeout() >> 16);
                        int offset3 = 221 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                        int length3 = (currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1) + 14;
                        Object[] methodName2 = new Object[1];
                        decodeString(cs3, true, rotation3, offset3, length3, methodName2);
                        longValue = ((Long) timeClass.getDeclaredMethod((String) methodName2[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long now = longValue;
                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    float maxVolume = AudioTrack.getMaxVolume();
                    Class timeHolder = (Class) ClassResolver.resolve(33
                            - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
                            (char) (1 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1)),
                            (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1) + 199);
                    byte[] table = keyTable;
                    byte b2 = (byte) (table[6] + 1);
                    timeHolder.getField(decodeStringC(b2, (byte) b2, (byte) -table[6])).set(null, now);
                }
                // results[0] and results[1] must both be int arrays; only their first elements are
                // compared, and equal values let the layout search run.
                int second = ((int[]) results[1])[0];
                int first = ((int[]) results[0])[0];
                // A mismatch ends in an exception from unboxing null.
                if (first != second) {
                    // Collects the values returned by two static methods of resolved classes, each
                    // called with the results array.
                    List list = new ArrayList<>();
                    Object firstEntry;
                    try {
                        Object[] args = {results};
                        firstEntry = ((Class) ClassResolver.resolve((byte) KeyEvent.getModifierMetaStateMask()
                                + 18, (char) TextUtils.indexOf("", "", 0, 0), TextUtils.indexOf("", "") + 1640))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstEntry);
                    Object secondEntry;
                    try {
                        Object[] args = {results};
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        secondEntry = ((Class) ClassResolver.resolve((zoomControlsTimeout < 0L ? -1
                                : zoomControlsTimeout == 0L ? 0 : 1) + 16,
                                (char) (ViewConfiguration.getKeyRepeatDelay() >> 16),
                                TextUtils.indexOf("", '0', 0, 0) + 1641))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondEntry);
                    Toast.makeText(null, first + ((Integer) null).intValue(), 1).show();
                }
            }
            int i3 = minColumns;
            float f = 0.0f;
            int[] iArr2 = null;
            // Tries each column count c; the row count is ceil(n / c) with n = i + 1 + i2,
            // computed as n / c + 1 and reduced by one when c * r >= n + c. Example: n = 30, c = 5
            // gives 7, then 35 >= 35, so 6.
            for (int i5 = i3; i5 <= maxColumns; i5++) {
                int i6 = i + 1 + i2;
                int i7 = (i6 / i5) + 1;
                if (i5 * i7 >= i6 + i5) {
                    i7--;
                }
                // Rows only fall as columns grow, so once below minRows no wider candidate can
                // qualify.
                if (i7 < minRows) {
                    break;
                }
                if (i7 <= maxRows) {
                    // Estimated width is 69 fixed modules (17 start + 17 + 17 indicators + 18
                    // closing, as encodeRows writes) plus 17 per column, times 0.357; height is 2
                    // per row. The pair whose width/height is closest to 3.0 wins, and ties go to
                    // the wider one. Example: i = 20, i2 = 8 (n = 29): c = 3 gives 10 rows and
                    // 42.84 / 20 ≈ 2.14, while c = 4 gives 8 rows and 48.909 / 16 ≈ 3.06, so 4
                    // columns win.
                    float f2 = ((i5 * 17) + 69) * 0.357f;
                    int i8 = i7 * 2;
                    float f3 = i8;
                    if (iArr2 == null || !(Math.abs(f2 / f3 - 3.0f) > Math.abs(f - 3.0f))) {
                        iArr2 = new int[]{i5, i7};
                        f = f2 / f3;
                    }
                }
            }
            if (iArr2 == null) {
                // Fallback when no candidate fit: if even minColumns gives fewer than minRows
                // rows, the result is minColumns by minRows; if rows exceed maxRows instead, the
                // result stays null.
                int i9 = minColumns;
                int i10 = i + 1 + i2;
                int i11 = (i10 / i9) + 1;
                if (i9 * i11 >= i10 + i9) {
                    i11--;
                }
                int i12 = minRows;
                if (i11 < i12) {
                    iArr2 = new int[]{minColumns, i12};
                }
            }
            if (iArr2 == null) {
                throw new WriterException("Unable to fit message in columns");
            }
            return iArr2;
        } catch (Throwable th) {
            // Rethrows any caught throwable, checked or not, without wrapping.
            throw sneakyThrow(th);
        }
    }

    /**
     * Counts the grid cells (i3 * i4) left after i2 codewords and i + 1 more, never below 0.
     * Example: 4 * 8 = 32 cells, i2 = 8 leaves 24, i = 20 needs 21, so the result is 3.
     */
    public static int slack(int i, int i2, int i3, int i4) {
        int i5 = (i3 * i4) - i2;
        if (i5 > i + 1) {
            return i5 - i - 1;
        }
        return 0;
    }

    static {
        try {
            dataTableSeed = 38;
            keyTable = new byte[]{};
            keyTableSeed = 167;
            keyBytes = new byte[]{};
            keyBytesSeed = 89;
            // Must run before anything calls decodeString, which reads xorKey.
            initXorKey();
            int[][] iArr = new int[3][];
            int[] iArr2 = new int[929];
            int[] iArr3 = new int[929];
            // ISO-8859-1 maps each char to one byte, and the ByteBuffer reads big-endian ints, so
            // 929 entries need 3716 bytes from the string.
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asIntBuffer().get(iArr3, 0, 929);
            System.arraycopy(iArr3, 0, iArr2, 0, 929);
            iArr[0] = iArr2;
            int[] iArr4 = new int[929];
            int[] iArr5 = new int[929];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asIntBuffer().get(iArr5, 0, 929);
            System.arraycopy(iArr5, 0, iArr4, 0, 929);
            iArr[1] = iArr4;
            int[] iArr6 = new int[929];
            int[] iArr7 = new int[929];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asIntBuffer().get(iArr7, 0, 929);
            System.arraycopy(iArr7, 0, iArr6, 0, 929);
            iArr[2] = iArr6;
            codeTables = iArr;
        } catch (Throwable th) {
            // A failure here makes the class initializer fail, so the class cannot be used.
            throw sneakyThrow(th);
        }
    }

    // Shifts each char, rotates the result by i positions and optionally reverses it.
    private static void decodeString(char[] cArr, boolean z, int i, int i2, int i3, Object[] objArr) {
        // FailureCounts only serves as a holder for the loop index, the current char and the
        // rotation amount.
        FailureCounts failureCounts = new FailureCounts();
        char[] cArr2 = new char[i3];
        failureCounts.index = 0;
        while (failureCounts.index < i3) {
            failureCounts.current = cArr[failureCounts.index];
            // Each of the first i3 chars of cArr is shifted up by i2, then down by the fixed
            // amount derived from xorKey; cArr needs at least i3 chars.
            cArr2[failureCounts.index] = (char) (failureCounts.current + i2);
            cArr2[failureCounts.index] -= (int) (xorKey ^ 0x3049bbf7c1cd9473L);
            failureCounts.index++;
        }
        // cArr3 aliases cArr2, so the reversal below sees the rotated chars.
        char[] cArr3 = cArr2;
        if (i > 0) {
            failureCounts.shift = i;
            char[] cArr4 = new char[i3];
            System.arraycopy(cArr2, 0, cArr4, 0, i3);
            // Rotates left by i, which must not exceed i3: the first i chars move to the end and
            // the rest shift forward, so "abcde" with i = 2 becomes "cdeab".
            System.arraycopy(cArr4, 0, cArr2, i3 - failureCounts.shift, failureCounts.shift);
            System.arraycopy(cArr4, failureCounts.shift, cArr2, 0, i3 - failureCounts.shift);
        }
        if (z) {
            char[] cArr5 = new char[i3];
            failureCounts.index = 0;
            while (failureCounts.index < i3) {
                // Reverses the result when z is true.
                cArr5[failureCounts.index] = cArr3[(i3 - failureCounts.index) - 1];
                failureCounts.index++;
            }
            cArr3 = cArr5;
        }
        objArr[0] = new String(cArr3);
    }

    static void initXorKey() {
        xorKey = -1043491835;
    }

    private static String decodeStringC(short s, byte b, short s2) {
        // i is the start index into keyTable, length is the output size and i2 is the first byte.
        // Each later byte adds keyTable at the next index to the previous byte, and the first read
        // uses index i + 1.
        int i = 22 - (s2 * 19);
        byte[] bArr = keyTable;
        int length = 20 - (b * 15);
        int i2 = (s * 46) + 73;
        byte[] bArr2 = new byte[length];
        int i3 = 0;
        if (bArr == null) {
            i2 += i;
        }
        while (true) {
            i++;
            int i4 = i3 + 1;
            bArr2[i3] = (byte) i2;
            if (i4 == length) {
                // The hibyte constructor turns each byte into a char with a zero high byte, so
                // values map to chars 0 to 255.
                return new String(bArr2, 0);
            }
            i2 = bArr[i] + i2;
            i3 = i4;
        }
    }

    private static String decodeStringF(int i, short s, int i2) {
        // Same running-sum scheme over dataTable, with 3 added at each step; the output length is
        // i * 43 + 5 and the first byte is i2 * 20 + 99.
        int i3 = 50 - (s * 47);
        int i4 = (i * 43) + 5;
        int i5 = (i2 * 20) + 99;
        byte[] bArr = dataTable;
        byte[] bArr2 = new byte[i4];
        int i6 = 0;
        if (bArr == null) {
            i5 = i5 + i3 + 3;
        }
        while (true) {
            i3++;
            int i7 = i6 + 1;
            bArr2[i6] = (byte) i5;
            if (i7 == i4) {
                return new String(bArr2, 0);
            }
            byte b = bArr[i3];
            i6 = i7;
            i5 = i5 + b + 3;
        }
    }

    private static void decodeStringB(int i, short s, byte b, Object[] objArr) {
        // Output length is s * 3 + 23 and the first value is 97 - i * 2. Each later byte adds
        // keyBytes[i4] minus 8, with reads starting at index 4 - b * 4 and no increment first.
        int i2 = 97 - (i * 2);
        int i3 = (s * 3) + 23;
        byte[] bArr = keyBytes;
        int i4 = 4 - (b * 4);
        byte[] bArr2 = new byte[i3];
        int last = i3 - 1;
        int i5 = 0;
        if (bArr == null) {
            i2 = last + i4 - 8;
            i4++;
        }
        while (true) {
            bArr2[i5] = (byte) i2;
            if (i5 == last) {
                objArr[0] = new String(bArr2, 0);
                return;
            }
            i5++;
            byte b2 = bArr[i4];
            i4++;
            i2 = i2 + b2 - 8;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at each call, so the compiler needs no throws clause;
        // the cast is erased, and the original throwable is thrown unchanged. The RuntimeException
        // return type lets callers write throw sneakyThrow(th).
        throw (T) thrown;
    }
}
