/*
 * Keeps a registry of activities and binds configured ViewAction objects to the root view of each
 * tracked activity. This happens whenever an activity is added or the action map is replaced.
 * Actions are keyed by an activity's canonical class name, and a null key holds actions meant for
 * every activity. Each binding holds its view weakly and re-applies its action on every global
 * layout and once a second through the main-looper handler. It cleans up when the view is gone or
 * the binding is stopped. The binding set and the action map are each guarded by synchronizing on
 * the collection itself. A binding pass runs directly when a reflectively fetched value is the
 * main looper's thread, and is otherwise posted to the main handler.
 */
package app;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewTreeObserver;
import android.widget.Toast;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class ViewActionTracker extends ActivityRegistry {
    public static final byte[] DECODE_TABLE = {};
    public static final int DECODE_SEED;
    private static byte[] lookupTable;
    public static final int LOOKUP_SEED;
    /**
     * Main-looper handler shared by every binding for its one-second repeats, and used to move
     * binding passes and stop requests onto the main thread.
     */
    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    /**
     * Replaced wholesale by setActions. Lookups by canonical class name and by the null key happen
     * under this map's lock.
     */
    private final Map<String, List<ViewAction>> actionsByActivity = new HashMap();
    /**
     * Holds the live bindings from the latest pass. Each pass stops and clears the previous ones
     * before adding new ones.
     */
    private final Set<ViewActionBinding> bindings = new HashSet();

    static {
        DECODE_SEED = 147;
        lookupTable = new byte[]{};
        LOOKUP_SEED = 159;
    }

    /**
     * Ties one action to one view for as long as the view is reachable and the binding has not
     * been stopped. The same instance serves as the layout listener and as the handler's repeating
     * task.
     */
    static final class ViewActionBinding implements ViewTreeObserver.OnGlobalLayoutListener, Runnable {
        public static final byte[] DECODE_TABLE = {};
        public static final int DECODE_SEED;
        private static int[] keySchedule;
        final Handler handler;
        private final ViewAction action;
        private final WeakReference<View> viewRef;
        /**
         * Turns false once cleanup has run, after which run does nothing. This keeps cleanup to a
         * single call.
         */
        private boolean active;
        /**
         * Volatile because setActions sets it from whatever thread calls it before posting the
         * binding to the main handler.
         */
        volatile boolean stopped;

        static {
            DECODE_SEED = 114;
            keySchedule = new int[]{};
        }

        public ViewActionBinding(View view, ViewAction action, Handler handler) {
            this.action = action;
            // A weak reference, so the handler queue and the tree observer, which both reach this
            // binding, do not keep the view alive. Once the view is collected, the next run cleans
            // up.
            this.viewRef = new WeakReference(view);
            this.handler = handler;
            this.active = true;
            this.stopped = false;
            ViewTreeObserver viewTreeObserver = view.getViewTreeObserver();
            // The listener is added only to a live observer. Whether or not it is added, the
            // immediate run below applies the action and schedules the first repeat.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.addOnGlobalLayoutListener(this);
            }
            run();
        }

        @Override
        public final void onGlobalLayout() {
            run();
        }

        // Re-applies the action every second while the view lives; otherwise detaches and cleans up once.
        @Override
        public final void run() {
            if (this.active) {
                View view = this.viewRef.get();
                if (view == null || this.stopped) {
                    if (this.active) {
                        ViewTreeObserver viewTreeObserver;
                        // The reference is read again. If the view is already collected, the
                        // layout listener cannot be removed, but the action's cleanup still runs.
                        View currentView = this.viewRef.get();
                        if (currentView != null) {
                            viewTreeObserver = currentView.getViewTreeObserver();
                            if (viewTreeObserver.isAlive()) {
                                viewTreeObserver.removeGlobalOnLayoutListener(this);
                            }
                        }
                        this.action.cleanup();
                    }
                    this.active = false;
                    return;
                }
                this.action.apply(view);
                // Removing pending callbacks before reposting keeps at most one delayed repeat per
                // binding, even when layout events trigger extra runs.
                this.handler.removeCallbacks(this);
                this.handler.postDelayed(this, 1000);
            }
        }

        // Block decoder: turns the int pairs of the input into characters using the unmasked key schedule.
        static void decryptBlocks(int length, int[] input, Object[] out) {
            BlockState state = new BlockState();
            char[] block = new char[4];
            // Each input int yields two chars, so the buffer is twice the input length. The length
            // argument later trims it.
            char[] output = new char[input.length << 1];
            int[] keys = keySchedule;
            if (keys != null) {
                // The key schedule is XORed with a 64-bit constant. The cast keeps only the low 32
                // bits of each result.
                int count = keys.length;
                int[] unmasked = new int[count];
                for (int index = 0; index < count; index++) {
                    unmasked[index] = (int) (keys[index] ^ 0x8d2a81b0bb4680ddL);
                }
                keys = unmasked;
            }
            // permute works on this copy, so the static key schedule itself is left unchanged.
            int[] roundKeys = (int[]) keys.clone();
            state.index = 0;
            // Input is consumed two ints at a time. Each int is split into its high and low 16-bit
            // halves.
            while (state.index < input.length) {
                block[0] = (char) (input[state.index] >> 16);
                block[1] = (char) input[state.index];
                block[2] = (char) (input[state.index + 1] >> 16);
                block[3] = (char) input[state.index + 1];
                state.left = (block[0] << 16) + block[1];
                state.right = (block[2] << 16) + block[3];
                BlockState.permute(roundKeys);
                // Sixteen rounds each XOR the left word with a round key, then mix it into the
                // right word through the round function and swap the words. The last swap is
                // undone afterwards, and keys 16 and 17 are XORed in.
                for (int round = 0; round < 16; round++) {
                    state.left ^= roundKeys[round];
                    state.right = BlockState.roundFunction(state.left) ^ state.right;
                    int swap = state.left;
                    state.left = state.right;
                    state.right = swap;
                }
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
                state.right ^= roundKeys[16];
                state.left ^= roundKeys[17];
                int finalLeft = state.left;
                int finalRight = state.right;
                block[0] = (char) (state.left >>> 16);
                block[1] = (char) state.left;
                block[2] = (char) (state.right >>> 16);
                block[3] = (char) state.right;
                BlockState.permute(roundKeys);
                output[state.index << 1] = block[0];
                output[(state.index << 1) + 1] = block[1];
                output[(state.index << 1) + 2] = block[2];
                output[(state.index << 1) + 3] = block[3];
                state.index += 2;
            }
            // Only the first length chars of the decoded buffer form the result.
            out[0] = new String(output, 0, length);
        }

        // Rebuilds a string from this class's encoded byte table.
        static void decodeBytes(short start, short offset, short sizeFactor, Object[] out) {
            byte[] table = DECODE_TABLE;
            // The output size is 16 minus twice sizeFactor, the first byte is 106 minus offset,
            // and reading starts at table index 15 times start plus 4. Example: sizeFactor 3 gives
            // 10 bytes.
            int length = 16 - sizeFactor * 2;
            int value = 106 - offset;
            int position = start * 15 + 4;
            byte[] result = new byte[length];
            int last = length - 1;
            int index;
            if (table == null) {
                value = position - last + 2;
                position++;
                index = 0;
            } else {
                index = 0;
            }
            while (true) {
                result[index] = (byte) value;
                int next = index + 1;
                if (index == last) {
                    // The hibyte constructor sets each char's high byte to zero, so every byte
                    // becomes a char from 0 to 255.
                    out[0] = new String(result, 0);
                    return;
                }
                byte step = table[position];
                position++;
                index = next;
                // Each following byte is the previous byte minus the current table byte plus 2.
                value = value - step + 2;
            }
        }
    }

    @Override
    public final void add(Object obj) {
        // The argument is cast to Activity, so any other type throws ClassCastException. A new
        // pass then binds the current actions to the added activity.
        super.add((Activity) obj);
        applyActions();
    }

    @Override
    public final void remove(Object obj) {
        // No pass runs on removal. Bindings on that activity's views end only when the view is
        // collected or a later pass stops them.
        super.remove((Activity) obj);
    }

    public ViewActionTracker() {
    }

    public final void addActivity(Activity activity) {
        super.add(activity);
        applyActions();
    }

    public final void removeActivity(Activity activity) {
        super.remove(activity);
    }

    /**
     * Replaces the action map and rebinds everything. Each existing binding is first stopped and
     * cleared from the set, then the map is swapped under its own lock, then a fresh pass runs.
     */
    public final void setActions(Map<String, List<ViewAction>> actions) {
        try {
            synchronized (this.bindings) {
                for (ViewActionBinding binding : this.bindings) {
                    Object[] state;
                    // Integrity check: the cached state is reused while its stamp is recent, otherwise it is recomputed.
                    check: {
                        stale: {
                            try {
                                Class holder = (Class) ClassResolver.resolve(36
                                        - View.MeasureSpec.getMode(0), (char) View.resolveSize(0, 0),
                                        164 - View.resolveSize(0, 0));
                                byte key = (byte) DECODE_TABLE[15];
                                long stamp = holder.getField(decode(key, (byte) (key | 0x3b), (byte) DECODE_TABLE[11])).getLong(null);
                                // A stamp of -1 sends control to the recompute path below.
                                if (stamp == -1L) {
                                    break stale;
                                }
                                int nameLength = (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 22;
                                int[] encodedName = {};
                                Object[] nameOut = new Object[1];
                                ViewActionBinding.decryptBlocks(nameLength, encodedName, nameOut);
                                Class<?> stampSource = Class.forName((String) nameOut[0]);
                                int methodLength = TextUtils.indexOf("", "", 0) + 15;
                                int[] encodedMethod = {};
                                Object[] methodOut = new Object[1];
                                ViewActionBinding.decryptBlocks(methodLength, encodedMethod, methodOut);
                                // The state is also recomputed when the stored stamp plus 2029 is
                                // less than the value returned now. Otherwise the cached static
                                // state is read and the recompute path is skipped.
                                if (stamp + 2029L < ((Long) stampSource.getDeclaredMethod((String) methodOut[0]).invoke(null)).longValue()) {
                                    break stale;
                                }
                            } catch (Exception e) {
                                // Any reflective failure here becomes a RuntimeException carrying
                                // no cause or message.
                                throw new RuntimeException();
                            }
                            state = (Object[]) ((Class) ClassResolver.resolve(36
                                    - View.MeasureSpec.getSize(0), (char) (TextUtils.indexOf("", '0', 0, 0) + 1),
                                    Color.rgb(0, 0, 0) + 16777380))
                                    .getField(decode((byte) DECODE_TABLE[15], (byte) DECODE_TABLE[10], (byte) DECODE_TABLE[33])).get(null);
                            break check;
                        }
                        int code;
                        try {
                            Object[] codeArgs = {binding};
                            byte first = (byte) ViewActionBinding.DECODE_TABLE[5];
                            byte second = (byte) (first - 1);
                            Object[] classOut = new Object[1];
                            ViewActionBinding.decodeBytes(first, second, (byte) second, classOut);
                            Class<?> codeSource = Class.forName((String) classOut[0]);
                            byte start = (byte) (ViewActionBinding.DECODE_TABLE[5] - 1);
                            byte offset = (byte) ViewActionBinding.DECODE_TABLE[5];
                            Object[] methodOut = new Object[1];
                            ViewActionBinding.decodeBytes(start, offset, (byte) (offset - 1), methodOut);
                            code = (Integer) codeSource.getMethod((String) methodOut[0], Object.class).invoke(null, codeArgs);
                        } catch (Throwable e) {
                            // Unwrapping the cause lets the invoked method's own exception
                            // propagate instead of the reflective wrapper. rethrow then passes it
                            // on unchecked.
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        try {
                            Object[] stateArgs = {code};
                            state = (Object[]) ((Class) ClassResolver.resolve(View.resolveSizeAndState(0,
                                    0, 0) + 36, (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                    164 - (ViewConfiguration.getKeyRepeatDelay() >> 16)))
                                    .getMethod(decode((byte) DECODE_TABLE[11], (byte) 32, (byte) DECODE_TABLE[15]), int.class)
                                    .invoke(null, stateArgs);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int selector = MotionEvent.axisFromString("") + 37;
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        ((Class) ClassResolver.resolve(selector,
                                (char) ((globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) - 1),
                                (ViewConfiguration.getWindowTouchSlop() >> 8) + 164))
                                .getField(decode((byte) DECODE_TABLE[15], (byte) DECODE_TABLE[10], (byte) DECODE_TABLE[33])).set(null, state);
                        long currentStamp;
                        try {
                            int nameLength = 22 - (ViewConfiguration.getPressedStateDuration() >> 16);
                            int[] encodedName = {};
                            Object[] nameOut = new Object[1];
                            ViewActionBinding.decryptBlocks(nameLength, encodedName, nameOut);
                            Class<?> stampSource = Class.forName((String) nameOut[0]);
                            int methodLength = (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 15;
                            int[] encodedMethod = {};
                            Object[] methodOut = new Object[1];
                            ViewActionBinding.decryptBlocks(methodLength, encodedMethod, methodOut);
                            currentStamp = ((Long) stampSource.getDeclaredMethod((String) methodOut[0]).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long stamp = currentStamp;
                        Class holder = (Class) ClassResolver.resolve((ViewConfiguration.getDoubleTapTimeout()
                                >> 16) + 36, (char) (ImageFormat.getBitsPerPixel(0) + 1),
                                164 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24));
                        byte key = (byte) DECODE_TABLE[15];
                        // The fresh stamp is stored after the state, so the next binding in this
                        // loop can take the cached path.
                        holder.getField(decode(key, (byte) (key | 0x3b), (byte) DECODE_TABLE[11])).set(null, stamp);
                    }
                    // state[1] and state[0] are expected to hold int arrays whose first elements
                    // are compared.
                    int expected = ((int[]) state[1])[0];
                    int actual = ((int[]) state[0])[0];
                    if (actual != expected) {
                        new ArrayList().add((String) state[2]);
                        int[] values = new int[actual];
                        int last = actual - 1;
                        values[last] = 1;
                        Toast.makeText(null, values[actual * last % 2 - 1], 1).show();
                    }
                    // The binding is flagged and posted rather than run here, so its listener
                    // removal and cleanup take place on the main thread whatever thread called
                    // setActions.
                    binding.stopped = true;
                    binding.handler.post(binding);
                }
                this.bindings.clear();
            }
            synchronized (this.actionsByActivity) {
                // Clearing and refilling under one lock means a pass reading both keys sees either
                // the old map or the new one, never a mix.
                this.actionsByActivity.clear();
                this.actionsByActivity.putAll(actions);
            }
            applyActions();
        } catch (Throwable thrown) {
            // Everything caught, checked exceptions included, is rethrown unchanged through the
            // unchecked rethrow helper.
            throw rethrow(thrown);
        }
    }

    // Applies directly when already on the UI thread, otherwise posts to it.
    private void applyActions() {
        try {
            Object current;
            try {
                // Two lookup-table bytes pick the class and the method to call. The method is then
                // invoked with no arguments to get the value compared against the main thread.
                byte first = (byte) lookupTable[22];
                byte second = (byte) lookupTable[15];
                Object[] classOut = new Object[1];
                decodeLookup(first, second, (byte) (second - 1), classOut);
                Class<?> ownerClass = Class.forName((String) classOut[0]);
                byte offset = (byte) -lookupTable[15];
                byte start = (byte) lookupTable[15];
                Object[] methodOut = new Object[1];
                decodeLookup(offset, (byte) (offset + 1), start, methodOut);
                current = ownerClass.getMethod((String) methodOut[0], null).invoke(null, null);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
            // The check is by identity against the main looper's thread. A match runs the pass
            // inline, and anything else is posted.
            if (current == this.uiHandler.getLooper().getThread()) {
                applyActionsOnUiThread();
                return;
            }
            final ViewActionTracker tracker = this;
            // Each post runs one full pass later on the main thread. Several posts in a row each
            // rebuild the bindings again.
            this.uiHandler.post(new Runnable() {
                @Override
                public final void run() {
                    tracker.applyActionsOnUiThread();
                }
            });
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private void applyActionsOnUiThread() {
        String canonicalName;
        View rootView;
        List<ViewAction> list;
        List<ViewAction> globalList;
        // Bindings made by an earlier pass are stopped first, so re-applying does not pile them up.
        synchronized (this.bindings) {
            for (ViewActionBinding binding : this.bindings) {
                binding.stopped = true;
                // With stopped set, run removes the layout listener and calls cleanup
                // synchronously rather than waiting for the next repeat.
                binding.run();
            }
            this.bindings.clear();
        }
        for (Activity activity : getAll()) {
            canonicalName = activity.getClass().getCanonicalName();
            // Actions bind to the root of the activity's decor view, not to any particular child.
            rootView = activity.getWindow().getDecorView().getRootView();
            synchronized (this.actionsByActivity) {
                // Both lists are read under the map lock, but binding happens outside it, on the
                // list objects found.
                list = this.actionsByActivity.get(canonicalName);
                globalList = this.actionsByActivity.get(null);
            }
            // An activity with its own list and the global list gets both, with its own actions
            // bound first on the same root view.
            if (list != null) {
                bindActions(rootView, list);
            }
            if (globalList != null) {
                bindActions(rootView, globalList);
            }
        }
    }

    /**
     * Each binding's constructor applies its action right away and schedules repeats. Since
     * ViewActionBinding keeps the default identity equality, a list holding one action twice gets
     * two bindings.
     */
    private void bindActions(View view, List<ViewAction> list) {
        synchronized (this.bindings) {
            int size = list.size();
            for (int i = 0; i < size; i++) {
                ViewAction action = list.get(i);
                ViewActionBinding binding = new ViewActionBinding(view, action, this.uiHandler);
                this.bindings.add(binding);
            }
        }
    }

    // Rebuilds a string from the encoded byte table.
    private static String decode(int start, int offset, short sizeFactor) {
        // The first byte is 17 times start plus 65, and the result is 3 times sizeFactor plus 28
        // bytes long. Position is advanced before each read, so reading starts at table index
        // offset plus 5.
        int position = offset + 4;
        int length = sizeFactor * 3 + 28;
        byte[] table = DECODE_TABLE;
        int value = start * 17 + 65;
        byte[] result = new byte[length];
        int index;
        if (table == null) {
            value = value + -position - 1;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            index++;
            position++;
            if (index == length) {
                return new String(result, 0);
            }
            // Each following byte is the previous byte minus the table byte minus 1.
            value = value + -table[position] - 1;
        }
    }

    // Rebuilds a string from the lookup byte table.
    private static void decodeLookup(int offset, short sizeFactor, short start, Object[] out) {
        // The first byte is 106 minus 7 times start, and the result is 3 times sizeFactor plus 13
        // bytes long. Each following byte adds the table byte plus 2, with reading starting at
        // index offset plus 5.
        int value = 106 - start * 7;
        int position = offset + 4;
        int length = sizeFactor * 3 + 13;
        byte[] table = lookupTable;
        byte[] result = new byte[length];
        int index = -1;
        int last = length - 1;
        if (table == null) {
            index = -1;
            value = value + last + 2;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            position++;
            if (index == last) {
                out[0] = new String(result, 0);
                return;
            }
            value = value + table[position] + 2;
        }
    }

    /**
     * The unchecked cast to T lets any Throwable, checked ones included, be thrown without
     * declaring or wrapping it. The RuntimeException return type lets callers write throw
     * rethrow(...) so the compiler sees the path end.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
