/*
 * A ViewPager that turns pages on a timer, pauses while a finger is down, and treats drags at the
 * first or last page according to a border mode. The inner ScrollHandler posts message 0 to itself
 * after scrollDelay. Each delivery moves one page in the chosen direction, wraps to the far end
 * when cycling is on, and posts the next tick. The loop ends when stopAutoScroll, a touch or
 * detachment removes that message. onTouchEvent shares the autoScrolling and touchHeld flags with
 * the start and stop methods so it can resume after release. Construction ends in init, which runs
 * a reflective state check and then swaps in a DurationScroller.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import o.ClassLookup;
import o.Worker;
import java.util.ArrayList;
import java.util.List;

public class AutoScrollViewPager extends ViewPager {
    public static final
    int tableKeyA = 43;
    public static final
    byte[] encodedTable = new byte[]{};
    public static final
    int tableKeyB = 250;
    private static
    byte[] tableBytes = new byte[]{};
    public static final
    int tableIndex = 104;
    private static
    char[] charTable = new char[]{};
    private static
    boolean useCharKeys = true;
    /**
     * decodeString XORs this with a fixed long constant to get the amount subtracted from every
     * looked-up char.
     */
    private static
    int xorKey = 1183304795;
    public static final
    byte[] emptyTable = new byte[]{};
    private static
    boolean useByteKeys = true;
    /**
     * Milliseconds between automatic page moves; 1500 by default.
     */
    private long scrollDelay;
    /**
     * When true, a step past either end jumps to the opposite end; when false the page stays put
     * at the border, but the timer keeps rescheduling.
     */
    private boolean cycle;
    private Handler handler;
    /**
     * 0 ignores border drags, 1 jumps to the mirrored page, and 2 hands the gesture to the parent;
     * any other value acts like 0.
     */
    private int slideBorderMode;
    /**
     * Stays null until init swaps it into ViewPager, and remains null if that reflective swap
     * fails.
     */
    private DurationScroller scroller;
    private boolean stopScrollWhenTouch;
    /**
     * True from startAutoScroll until stopAutoScroll or a pausing touch; onTouchEvent reads it to
     * decide whether a press should pause.
     */
    private boolean autoScrolling;
    private float touchX;
    private float downX;
    /**
     * Controls animation only for wrap-around and mirrored-page jumps; ordinary one-page steps
     * always animate.
     */
    boolean borderAnimation;
    /**
     * Set only when a press paused an active auto-scroll, so only the release of such a press
     * restarts it.
     */
    private boolean touchHeld;
    /**
     * 0 moves toward lower indexes; any other value moves toward higher ones.
     */
    int direction;

    /**
     * Sets the same defaults as the attribute-set constructor. The handler is created before init,
     * so the timer methods work as soon as construction returns.
     */
    public AutoScrollViewPager(Context context) {
        super(context);
        this.scrollDelay = 1500L;
        this.direction = 1;
        this.cycle = true;
        this.stopScrollWhenTouch = true;
        this.slideBorderMode = 0;
        this.borderAnimation = true;
        this.autoScrolling = false;
        this.touchHeld = false;
        this.touchX = 0.0f;
        this.downX = 0.0f;
        this.scroller = null;
        this.handler = new ScrollHandler();
        this.init();
    }

    public AutoScrollViewPager(Context context, AttributeSet set) {
        super(context, set);
        this.scrollDelay = 1500L;
        this.direction = 1;
        this.cycle = true;
        this.stopScrollWhenTouch = true;
        this.slideBorderMode = 0;
        this.borderAnimation = true;
        this.autoScrolling = false;
        this.touchHeld = false;
        this.touchX = 0.0f;
        this.downX = 0.0f;
        this.scroller = null;
        this.handler = new ScrollHandler();
        this.init();
    }

    /**
     * Removing every pending message stops the self-posting loop once the view leaves its window.
     * autoScrolling is left unchanged, so reattaching does not restart the timer by itself.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (this.handler != null) {
            this.handler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * Clearing message 0 before posting keeps at most one tick pending, so repeated calls do not
     * speed up paging. The first move comes after one full scrollDelay, not at once.
     */
    public final void startAutoScroll() {
        this.autoScrolling = true;
        final long n = this.scrollDelay;
        this.handler.removeMessages(0);
        this.handler.sendEmptyMessageDelayed(0, n);
    }

    /**
     * touchHeld is cleared too, so releasing a press that began before this call cannot restart
     * scrolling.
     */
    public final void stopAutoScroll() {
        this.autoScrolling = false;
        this.touchHeld = false;
        this.handler.removeMessages(0);
    }

    /**
     * Dereferences scroller, so it needs init's scroller swap to have succeeded.
     */
    public void setScrollDurationFactor(final double scrollDurationFactor) {
        this.scroller.scrollDurationFactor = scrollDurationFactor;
    }

    /**
     * Runs as the last step of both constructors. Any throwable, including checked ones from
     * reflective calls, leaves through sneakyThrow unchanged.
     */
    private void init() {
        try {
            // Loads (or rebuilds and stores) a state array through reflection and fails hard when its two entries differ.
            verify: {
                Object[] state;
                // Leaving refresh early goes to the rebuild path; leaving stateReady skips the
                // rebuild and uses the array read back from the holder's static field.
                stateReady: {
                    refresh: {
                        try {
                            final int tableId = 34 - (android.os.Process.myPid() >> 22);
                            final char key = (char) Gravity.getAbsoluteGravity(0, 0);
                            final long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                            final Class holder = (Class) ClassLookup.find(tableId, key,
                                    (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 200);
                            final byte first = (byte) encodedTable[6];
                            final byte second = (byte) (first - 1);
                            final long storedValue = holder.getField(decodeFromTableA(first, second, (byte) second)).getLong(null);
                            // A stored value of -1 means nothing was saved yet, so the array is
                            // rebuilt.
                            if (storedValue == -1L) {
                                break refresh;
                            }
                            final byte[] classKeys = {};
                            final int classShift = TextUtils.getCapsMode("", 0, 0) + 127;
                            final Object[] className = new Object[1];
                            decodeString(null, classKeys, classShift, null, className);
                            final Class<?> sourceClass = Class.forName((String) className[0]);
                            final byte[] methodKeys = {};
                            final int methodShift = View.MeasureSpec.makeMeasureSpec(0, 0) + 127;
                            final Object[] methodName = new Object[1];
                            decodeString(null, methodKeys, methodShift, null, methodName);
                            // The saved array is reused only while the stored long is at most 1873
                            // below the value the reflected method returns now. For example,
                            // stored 10000 and current 11000 reuses it, while current 12000
                            // rebuilds it.
                            if (storedValue + 1873L < ((Long) sourceClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
                                break refresh;
                            }
                        } catch (Exception e) {
                            // Any reflective failure here becomes a bare RuntimeException without
                            // its cause.
                            throw new RuntimeException();
                        }
                        final Class holder = (Class) ClassLookup.find(34 - KeyEvent.getDeadChar(0, 0),
                                (char) Color.green(0), 248 - AndroidCharacter.getMirror('0'));
                        final byte[] table = encodedTable;
                        final byte first = (byte) (table[6] - 1);
                        final byte second = (byte) table[6];
                        state = (Object[]) holder.getField(decodeFromTableA(first, second, (byte) second)).get(null);
                        break stateReady;
                    }
                    final byte[] classKeys = {};
                    final int classShift = 127 - (android.os.Process.myPid() >> 22);
                    final Object[] className = new Object[1];
                    decodeString(null, classKeys, classShift, null, className);
                    final Class<?> contextSource = Class.forName((String) className[0]);
                    final byte[] methodKeys = {};
                    final int methodShift = ExpandableListView.getPackedPositionChild(0L) + 128;
                    final Object[] methodName = new Object[1];
                    decodeString(null, methodKeys, methodShift, null, methodName);
                    Context context = (Context) contextSource.getMethod((String) methodName[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // With no context the state comparison is skipped entirely, and control goes
                    // straight to the scroller swap.
                    if (context == null) {
                        break verify;
                    }
                    int viewValue;
                    try {
                        final Object[] args = {this};
                        final byte lengthKey = (byte) tableBytes[25];
                        final byte startKey = (byte) -tableBytes[32];
                        final Object[] helperName = new Object[1];
                        decodeFromTableB(lengthKey, (byte) (lengthKey | 0x24), startKey, helperName);
                        final Class<?> helper = Class.forName((String) helperName[0]);
                        final byte methodLengthKey = (byte) tableBytes[25];
                        final byte methodStartKey = (byte) (tableIndex & 0x1e);
                        final Object[] helperMethod = new Object[1];
                        decodeFromTableB(methodLengthKey, (byte) (methodLengthKey | 0x15), methodStartKey, helperMethod);
                        // A method called through reflection reports its own exceptions wrapped,
                        // so the cause is rethrown to surface the real error; the wrapper itself
                        // is thrown only when it has no cause.
                        viewValue = ((Integer) helper.getMethod((String) helperMethod[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        final Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The rebuilt array comes from a reflected static method given the application
                    // context, the int computed above, and 4.
                    try {
                        final Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = viewValue;
                        args[0] = context;
                        final byte classKey = (byte) (emptyTable[37] - 1);
                        final byte classIndex = (byte) classKey;
                        final Class<?> provider = Class.forName(decodeFromTableD(classKey, classIndex, (byte) classIndex));
                        final byte methodKey = (byte) emptyTable[37];
                        final byte methodIndex = (byte) methodKey;
                        final String providerMethod = decodeFromTableD(methodKey, methodIndex, (byte) methodIndex);
                        final Class[] parameterTypes = new Class[3];
                        final byte lengthKey = (byte) tableBytes[9];
                        final byte readKey = (byte) tableBytes[7];
                        final byte startKey = (byte) tableBytes[25];
                        final Object[] parameterName = new Object[1];
                        decodeFromTableB(lengthKey, readKey, startKey, parameterName);
                        parameterTypes[0] = Class.forName((String) parameterName[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        state = (Object[]) provider.getMethod(providerMethod, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        final Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    final Class holder = (Class) ClassLookup.find(34 - View.combineMeasuredStates(0, 0),
                            (char) TextUtils.getCapsMode("", 0, 0), 200 - (ViewConfiguration.getDoubleTapTimeout() >> 16));
                    final byte[] table = encodedTable;
                    final byte first = (byte) (table[6] - 1);
                    final byte second = (byte) table[6];
                    // Writing to a static field, because the receiver is null, shares the rebuilt
                    // array with later instances, so they can take the reuse path.
                    holder.getField(decodeFromTableA(first, second, (byte) second)).set(null, state);
                    long currentValue;
                    try {
                        final byte[] sourceKeys = {};
                        final int sourceShift = (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 127;
                        final Object[] sourceName = new Object[1];
                        decodeString(null, sourceKeys, sourceShift, null, sourceName);
                        final Class<?> sourceClass = Class.forName((String) sourceName[0]);
                        final byte[] valueKeys = {};
                        final int valueShift = 127 - KeyEvent.keyCodeFromString("");
                        final Object[] valueMethod = new Object[1];
                        decodeString(null, valueKeys, valueShift, null, valueMethod);
                        currentValue = ((Long) sourceClass.getDeclaredMethod((String) valueMethod[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    final Long boxedValue = currentValue;
                    final Class valueHolder = (Class) ClassLookup.find(33 - ExpandableListView.getPackedPositionChild(0L),
                            (char) (AndroidCharacter.getMirror('0') - 48), 199 - TextUtils.indexOf("", '0', 0, 0));
                    final byte valueFirst = (byte) encodedTable[6];
                    final byte valueSecond = (byte) (valueFirst - 1);
                    // Saves the current value as the new baseline that the reuse test compares
                    // against.
                    valueHolder.getField(decodeFromTableA(valueFirst, valueSecond, (byte) valueSecond)).set(null, boxedValue);
                }
                // Both entries must be int arrays, and only their first elements are compared.
                final int expected = ((int[]) state[1])[0];
                final int actual = ((int[]) state[0])[0];
                if (actual != expected) {
                    final List list = new ArrayList<>();
                    Object firstResult;
                    try {
                        final Object[] args = {state};
                        firstResult = ((Class) ClassLookup.find(17 - View.MeasureSpec.getMode(0),
                                (char) (android.os.Process.getGidForName("") + 1),
                                (byte) KeyEvent.getModifierMetaStateMask() + 1641))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        final Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(firstResult);
                    Object secondResult;
                    try {
                        final Object[] args = {state};
                        final int tableId = 17 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                        final char key = (char) TextUtils.indexOf("", "");
                        final double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        secondResult = ((Class) ClassLookup.find(tableId, key,
                                (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1) + 1640))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        final Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondResult);
                    Toast.makeText(null, actual + ((Integer) null).intValue(), 1).show();
                }
            }
            // Replaces the pager's scroller so the scroll duration can be scaled.
            try {
                // mScroller and sInterpolator are private fields of ViewPager. Reusing its
                // interpolator keeps the motion curve while DurationScroller changes the duration.
                // A failure is only logged, so paging still works with the stock scroller.
                final Field declaredField = ViewPager.class.getDeclaredField("mScroller");
                declaredField.setAccessible(true);
                final Field declaredField2 = ViewPager.class.getDeclaredField("sInterpolator");
                declaredField2.setAccessible(true);
                this.scroller = new DurationScroller(this.getContext(), (Interpolator) declaredField2.get(null));
                declaredField.set(this, this.scroller);
            } catch (Exception ex) {
                o.ErrorReporter.logException(ex);
            }
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * Touch handling has two parts: pausing and resuming auto-scroll, then deciding whether this
     * pager or its parent owns the drag.
     */
    @Override
    public boolean onTouchEvent(final MotionEvent motionEvent) {
        if (this.stopScrollWhenTouch) {
            // A press pauses only an active auto-scroll, and touchHeld records that this press
            // caused the pause.
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && this.autoScrolling) {
                this.touchHeld = true;
                this.autoScrolling = false;
                this.handler.removeMessages(0);
            } else if (motionEvent.getAction() == MotionEvent.ACTION_UP && this.touchHeld) {
                this.autoScrolling = true;
                final long n = this.scrollDelay;
                this.handler.removeMessages(0);
                this.handler.sendEmptyMessageDelayed(0, n);
            }
        }
        // touchX is refreshed on every event, while downX changes only on a press, so the two give
        // the drag direction so far.
        if (this.slideBorderMode == 2 || this.slideBorderMode == 1) {
            this.touchX = motionEvent.getX();
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                this.downX = this.touchX;
            }
            final int currentItem = this.getCurrentItem();
            final PagerAdapter adapter = this.getAdapter();
            int count;
            if (adapter == null) {
                count = 0;
            } else {
                count = adapter.getCount();
            }
            // A drag counts as a border drag at the first page when the finger has not moved left,
            // or at the last page when it has not moved right. For example, with count 5,
            // currentItem 4, downX 300 and touchX 200, the drag is at the border.
            if ((currentItem == 0 && this.downX <= this.touchX) || (currentItem == count - 1 && this.downX >= this.touchX)) {
                if (this.slideBorderMode == 2) {
                    this.getParent().requestDisallowInterceptTouchEvent(false);
                } else {
                    if (count > 1) {
                        // Mode 1 mirrors the index: from page 4 of 5 it jumps to 5-4-1 = 0, and
                        // from page 0 to page 4. A single page has nothing to jump to.
                        this.setCurrentItem(count - currentItem - 1, this.borderAnimation);
                    }
                    this.getParent().requestDisallowInterceptTouchEvent(true);
                }
                return super.onTouchEvent(motionEvent);
            }
        }
        // Outside the border cases the pager claims the gesture, so a scrolling parent cannot
        // steal horizontal drags.
        this.getParent().requestDisallowInterceptTouchEvent(true);
        return super.onTouchEvent(motionEvent);
    }

    /**
     * Takes effect at the next reschedule; a tick already pending keeps its old delay.
     */
    public void setInterval(final long scrollDelay) {
        this.scrollDelay = scrollDelay;
    }

    /**
     * Read on every tick, so a change applies from the next move.
     */
    public void setDirection(final int direction) {
        this.direction = direction;
    }

    public void setCycle(final boolean cycle) {
        this.cycle = cycle;
    }

    public void setStopScrollWhenTouch(final boolean stopScrollWhenTouch) {
        this.stopScrollWhenTouch = stopScrollWhenTouch;
    }

    public void setSlideBorderMode(final int slideBorderMode) {
        this.slideBorderMode = slideBorderMode;
    }

    public void setBorderAnimation(final boolean borderAnimation) {
        this.borderAnimation = borderAnimation;
    }

    /**
     * Before use, each char of the static table is XORed with a long constant. Output char i takes
     * the key at position length-1-i, so keys are read in reverse. That key, plus or minus shift,
     * indexes the table, and n is subtracted from the result. The flags decide the key source:
     * byte keys first, then char keys, then the int array. Only the chosen array is read.
     */
    private static void decodeString(final char[] charKeys, final byte[] byteKeys, final int shift, final int[] src, final Object[] dst) {
        final Worker worker = new Worker();
        char[] charTable = AutoScrollViewPager.charTable;
        if (charTable != null) {
            final int length = charTable.length;
            final char[] decoded = new char[length];
            for (int i = 0; i < length; i++) {
                decoded[i] = (char) (int) (charTable[i] ^ 0x62d9539d4687cc24L);
            }
            charTable = decoded;
        }
        int n = (int)(0x62d9539d4687cc24L ^ AutoScrollViewPager.xorKey);
        if (AutoScrollViewPager.useByteKeys) {
            // The Worker's two fields serve only as the output length and the loop counter.
            worker.write = byteKeys.length;
            final char[] result = new char[worker.write];
            worker.read = 0;
            while (worker.read < worker.write) {
                result[worker.read] = (char)(charTable[byteKeys[worker.write - 1 - worker.read] + shift] - n);
                ++worker.read;
            }
            dst[0] = new String(result);
        }
        else if (AutoScrollViewPager.useCharKeys) {
            worker.write = charKeys.length;
            final char[] result = new char[worker.write];
            worker.read = 0;
            while (worker.read < worker.write) {
                result[worker.read] = (char)(charTable[charKeys[worker.write - 1 - worker.read] - shift] - n);
                ++worker.read;
            }
            dst[0] = new String(result);
        }
        else {
            worker.write = src.length;
            final char[] result = new char[worker.write];
            worker.read = 0;
            while (worker.read < worker.write) {
                result[worker.read] = (char)(charTable[src[worker.write - 1 - worker.read] - shift] - n);
                ++worker.read;
            }
            dst[0] = new String(result);
        }
    }

    /**
     * The output length is 20 - outOffset*15, so an outOffset of 1 gives 5 bytes. The first byte
     * is 119 - offset*46, so an offset of 2 starts at 27. Each later byte subtracts the next table
     * entry, read from index nameIndex*19+4 onward. The new String(bytes, 0) constructor takes
     * each char from its byte's low 8 bits with a zero high byte.
     */
    private static String decodeFromTableA(final short offset, final byte nameIndex, final int outOffset) {
        int read = 119 - offset * 46;
        int write = 0;
        int read2 = nameIndex * 19 + 4;
        final byte[] encodedTable = AutoScrollViewPager.encodedTable;
        final int n4 = 20 - outOffset * 15;
        final byte[] value = new byte[n4];
        final int n5 = n4 - 1;
        if (encodedTable == null) {
            read = -read2 + n5;
            ++read2;
        }
        while (true) {
            value[write] = (byte)read;
            if (write == n5) {
                return new String(value, 0);
            }
            final int n6 = write + 1;
            read += -encodedTable[read2];
            ++read2;
            write = n6;
        }
    }

    /**
     * The output length is 49 - len*21, so a len of 2 gives 7 bytes. The running value starts at
     * 99 - offset*17 and adds table entries read from index 31 - readIndex*27 onward. Each step
     * writes the value truncated to a byte.
     */
    private static String decodeFromTableD(final byte offset, final short readIndex, final int len) {
        int read = 99 - offset * 17;
        final int n2 = 49 - len * 21;
        final byte[] emptyTable = AutoScrollViewPager.emptyTable;
        int write = 31 - readIndex * 27;
        final byte[] value = new byte[n2];
        if (emptyTable == null) {
            read += write;
            ++write;
        }
        int i = 0;
        while (true) {
            final int n5 = i + 1;
            value[i] = (byte)read;
            if (n5 == n2) {
                return new String(value, 0);
            }
            final byte b = emptyTable[write];
            ++write;
            i = n5;
            read += b;
        }
    }

    /**
     * The output length is offset*7 + 16, and the running value starts at 97 + base. Before each
     * later byte, the table entry at the next index (first readIndex+5) is subtracted, along with
     * 4 more.
     */
    private static void decodeFromTableB(final byte offset, final short readIndex, final byte base, final Object[] dst) {
        int n = 97 + base;
        final int n2 = offset * 7 + 16;
        int write = readIndex + 4;
        final byte[] tableBytes = AutoScrollViewPager.tableBytes;
        final byte[] value = new byte[n2];
        final int n3 = n2 - 1;
        if (tableBytes == null) {
            n = n3 - write - 4;
        }
        int i = 0;
        while (true) {
            value[i] = (byte)n;
            if (i == n3) {
                break;
            }
            write++;
            i++;
            n = n - tableBytes[write] - 4;
        }
        dst[0] = new String(value, 0);
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        // The unchecked, erased cast adds no wrapping. The declared return type lets a caller
        // write throw sneakyThrow(t), so the compiler sees that path end.
        throw (T) thrown;
    }

    /**
     * The no-argument Handler constructor binds to the Looper of the constructing thread, so the
     * pager must be created on a thread that has one, normally the UI thread.
     */
    final class ScrollHandler extends Handler
    {
        private AutoScrollViewPager owner;

        private ScrollHandler() {
            this.owner = AutoScrollViewPager.this;
        }

        @Override
        public final void handleMessage(final Message message) {
            super.handleMessage(message);
            // Only message 0 is a paging tick; other messages fall through without rescheduling.
            if (message.what == 0) {
                final AutoScrollViewPager owner = this.owner;
                final PagerAdapter adapter = owner.getAdapter();
                int currentItem = owner.getCurrentItem();
                if (adapter != null) {
                    final int count = adapter.getCount();
                    // With zero or one page nothing moves, but the tick still reschedules below.
                    if (count > 1) {
                        if (owner.direction == 0) {
                            --currentItem;
                        }
                        else {
                            ++currentItem;
                        }
                        // For example, with count 3, currentItem 2 and a forward direction, the
                        // index becomes 3 and equals count, so the pager goes to 0 if cycling.
                        // Without cycling it stays at 2 and retries on every tick.
                        if (currentItem < 0) {
                            if (owner.cycle) {
                                owner.setCurrentItem(count - 1, owner.borderAnimation);
                            }
                        }
                        else if (currentItem == count) {
                            if (owner.cycle) {
                                owner.setCurrentItem(0, owner.borderAnimation);
                            }
                        }
                        else {
                            owner.setCurrentItem(currentItem, true);
                        }
                    }
                }
                // Rescheduling is unconditional, so the loop keeps running until something removes
                // message 0.
                final AutoScrollViewPager host = this.owner;
                host.handler.removeMessages(0);
                host.handler.sendEmptyMessageDelayed(0, host.scrollDelay);
            }
        }
    }
}
