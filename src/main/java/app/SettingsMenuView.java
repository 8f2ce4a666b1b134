/*
 * Shows the viewer's settings menu as a card: page transition (per page or continuous), page
 * layout (single, double, auto), scroll direction, theme, and a keep-screen-awake switch. Each
 * group keeps its current value in a field, and the activated state of its buttons mirrors that
 * value. The public setters and the listener-facing on*Selected methods both go through the
 * private set*Internal methods, which refresh the buttons only when the value changes and may
 * notify the single OnSettingsChangeListener. After every change, updateLayoutButtonsEnabled
 * reapplies the rule that continuous scrolling locks the layout buttons to auto. The static
 * flowCounter and flowState are shared by all instances, and several branches read their parity.
 */
package app;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.StateListDrawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;

import com.pspdfkit.configuration.page.PageLayoutMode;
import com.pspdfkit.configuration.page.PageScrollDirection;
import com.pspdfkit.configuration.page.PageScrollMode;
import com.pspdfkit.configuration.settings.SettingsMenuItemType;
import com.pspdfkit.configuration.theming.ThemeMode;
import com.pspdfkit.internal.h5;
import com.pspdfkit.internal.ik;
import com.pspdfkit.utils.PdfLog;

import java.util.EnumSet;

/**
 * View for the settings menu.
 */
public class SettingsMenuView extends CardView {

    /**
     * Deltas that decodeName adds up, one entry per output byte after the first.
     */
    public static final byte[] NAME_BYTES = {};
    public static final int NAME_BASE = 180;
    // Counters driving the branch checks of the string decoder.
    private static int decodeFlowCounter = 0;
    private static int decodeFlowState = 1;
    // Counters driving the branch checks of the view logic.
    private static int flowCounter = 0;
    private static int flowState = 1;
    /**
     * decodeString XORs this key with a constant before the first decode step, and passes it
     * unchanged to the per-character reflective call.
     */
    private static long decodeKey = -7596634522653271809L;
    /**
     * Option buttons, one per choice. Their activated state marks the selection; the three layout
     * buttons are also disabled while scrolling is continuous.
     */
    private OptionItemView layoutSingleButton;
    private OptionItemView layoutDoubleButton;
    private OptionItemView layoutAutoButton;
    private OptionItemView transitionJumpButton;
    private OptionItemView transitionContinuousButton;
    private OptionItemView scrollHorizontalButton;
    private OptionItemView scrollVerticalButton;
    private OptionItemView themeDefaultButton;
    private OptionItemView themeNightButton;
    /**
     * Row holding the keep-awake switch; it is shown or hidden together with screenAwakeSeparator.
     */
    private LinearLayout screenAwakeContainer;
    private SettingsSwitch screenAwakeSwitch;
    /**
     * The current values start as null, so the first set call with any value counts as a change
     * and refreshes the buttons.
     */
    private ThemeMode themeMode;
    private PageLayoutMode pageLayoutMode;
    private PageScrollDirection scrollDirection;
    private PageScrollMode scrollMode;
    private OnSettingsChangeListener listener;
    private View screenAwakeSeparator;
    /**
     * 0 shows the keep-awake switch unchecked, Long.MAX_VALUE shows it checked, and any other
     * value hides the row. Each constructor starts it at 0.
     */
    private long screenTimeoutMode;

    /**
     * The timeout is set before initViews, which inflates the layout and wires every listener; the
     * other two constructors follow the same order.
     */
    public SettingsMenuView(Context context) {
        super(context);
        this.screenTimeoutMode = 0L;
        initViews();
    }

    /** Decodes an obfuscated string and stores it in {@code out[0]}. */
    private static void decodeString(int offset, char[] encoded, Object[] out) {
        try {
            // The state object carries the index and seed that the reflective helpers read and
            // advance between calls.
            DecoderState state = new DecoderState();
            // The first four chars of the decoded array are a prefix: the loop starts at index 4
            // and the result skips them.
            char[] chars = DecoderState.decode(decodeKey ^ 0xf54f28ec1f3a4daL, encoded, offset);
            state.index = 4;
            int step = decodeFlowState + 3;
            decodeFlowCounter = step % 128;
            // Only the reflective calls receive state, so they alone move state.index and end this
            // loop.
            while (state.index < chars.length) {
                Object result;
                try {
                    Object[] args = {state, state, chars};
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    result = ((Class<?>) ReflectionHelper.loadClass(49 - (ViewConfiguration.getKeyRepeatDelay() >> 16),
                            (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1),
                            Color.alpha(0) + 1373)).getMethod("", Object.class, Object.class, Object.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    // Reflection wraps the callee's exception, so the cause is rethrown to surface
                    // the original error; without a cause the wrapper itself is rethrown.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                char[] target = (char[]) result;
                int position = state.index;
                // Each char is mixed with one of the four prefix chars, chosen by index modulo 4,
                // before the per-character call turns it into the output char.
                long mixed = chars[state.index] ^ chars[state.index % 4];
                long seed = state.seed;
                long key = decodeKey;
                byte zero;
                char value;
                try {
                    Object[] args = {mixed, seed, key};
                    long packedPosition = ExpandableListView.getPackedPositionForChild(0, 0);
                    Class<?> decoderClass = (Class<?>) ReflectionHelper.loadClass((packedPosition < 0L
                            ? -1 : packedPosition == 0L ? 0 : 1) + 34,
                            (char) (-1 - TextUtils.indexOf("", '0', 0)), (ViewConfiguration.getEdgeSlop() >> 16) + 826);
                    zero = (byte) 0;
                    byte base = zero;
                    value = (Character) decoderClass.getMethod(decodeName(zero, base, base), long.class, long.class, long.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The position was read before the call, so the char is stored at the slot that
                // was just processed, even if the call changes state.index.
                target[position] = value;
                try {
                    Object[] args = {state, state};
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    Class<?> decoderClass = (Class<?>) ReflectionHelper.loadClass(4
                            - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1),
                            (char) (63095 - KeyEvent.keyCodeFromString("")),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 919);
                    byte one = (byte) (zero + 1);
                    // This call receives only the state and is what advances the loop to the next
                    // char.
                    decoderClass.getMethod(decodeName(zero, one, (byte) (one - 1)), Object.class, Object.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                step = decodeFlowCounter + 95;
                decodeFlowState = step % 128;
            }
            // The string is built from chars after the four-char prefix; an array of exactly four
            // chars gives an empty string.
            out[0] = new String(chars, 4, chars.length - 4);
        } catch (Throwable thrown) {
            // sneakyThrow passes checked throwables through without a throws clause.
            throw sneakyThrow(thrown);
        }
    }

    /** Builds a method name from {@link #NAME_BYTES}. */
    private static String decodeName(int index, byte base, int length) {
        // The output has length * 3 + 1 bytes. For example, length 2 gives 7 bytes: the first is
        // the start value, and each later byte adds the next NAME_BYTES entry to the running sum.
        int position = 4 - index * 3;
        int size = length * 3 + 1;
        int value = 119 - base * 2;
        byte[] source = NAME_BYTES;
        byte[] result = new byte[size];
        int last = size - 1;
        int count;
        // With no table, the start value and read position are derived from position and last
        // instead.
        if (source == null) {
            value = position + last;
            position++;
            count = 0;
        } else {
            count = 0;
        }
        while (true) {
            // The last byte is written before the check, so the loop reads exactly size - 1 table
            // entries.
            result[count] = (byte) value;
            int nextCount = count + 1;
            if (count == last) {
                // The two-argument constructor with high byte 0 makes each char the byte's low
                // eight bits.
                return new String(result, 0);
            }
            byte delta = source[position];
            position++;
            count = nextCount;
            value = delta + value;
        }
    }

    /**
     * Marks the button for pageLayoutMode as activated and enables all three.
     * setLayoutModeInternal then calls updateLayoutButtonsEnabled, which disables them again in
     * continuous mode.
     */
    private void updateLayoutModeViews() {
        int step = flowState + 79;
        flowCounter = step % 128;
        OptionItemView optionItemView = this.layoutSingleButton;
        boolean singleActivated;
        if (step % 2 != 0) {
            int trap = 91 / 0;
        }
        // Any mode other than SINGLE leaves the single button unactivated; in the SINGLE case the
        // flag comes from the parity of the updated counter.
        if (this.pageLayoutMode != PageLayoutMode.SINGLE) {
            step = flowState + 63;
            flowCounter = step % 128;
            singleActivated = false;
        } else {
            step = flowCounter + 53;
            flowState = step % 128;
            singleActivated = step % 2 != 0;
        }
        optionItemView.setActivated(singleActivated);
        this.layoutDoubleButton.setActivated(this.pageLayoutMode == PageLayoutMode.DOUBLE);
        this.layoutAutoButton.setActivated(this.pageLayoutMode == PageLayoutMode.AUTO);
        this.layoutSingleButton.setEnabled(true);
        this.layoutDoubleButton.setEnabled(true);
        this.layoutAutoButton.setEnabled(true);
    }

    /**
     * Refreshes the buttons and notifies the listener only when the mode actually changes, so
     * setting the same mode twice fires no callback.
     */
    private void setScrollModeInternal(PageScrollMode pageScrollMode, boolean notify) {
        if (this.scrollMode != pageScrollMode) {
            this.scrollMode = pageScrollMode;
            updateScrollModeViews();
            if (notify) {
                OnSettingsChangeListener onSettingsChangeListener = this.listener;
                if (onSettingsChangeListener != null) {
                    int step = flowCounter + 121;
                    flowState = step % 128;
                    onSettingsChangeListener.OnScrollModeChange(this.scrollMode);
                    if (step % 2 == 0) {
                        int length = ((Object[]) null).length;
                    }
                }
            }
        }
        // When scrolling is not continuous, this restores the layout buttons from pageLayoutMode
        // and re-enables them, undoing a lock left by an earlier continuous mode.
        if (!updateLayoutButtonsEnabled()) {
            int step = flowState + 11;
            flowCounter = step % 128;
            this.layoutSingleButton.setActivated(this.pageLayoutMode == PageLayoutMode.SINGLE);
            this.layoutDoubleButton.setActivated(this.pageLayoutMode == PageLayoutMode.DOUBLE);
            this.layoutAutoButton.setActivated(this.pageLayoutMode == PageLayoutMode.AUTO);
            this.layoutSingleButton.setEnabled(true);
            this.layoutDoubleButton.setEnabled(true);
            this.layoutAutoButton.setEnabled(true);
        }
        int step = flowState + 7;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
        }
    }

    /**
     * PER_PAGE activates the jump button and CONTINUOUS the continuous one; null or any other
     * value leaves both off.
     */
    private void updateScrollModeViews() {
        OptionItemView jumpButton = this.transitionJumpButton;
        boolean jumpActivated;
        if (this.scrollMode != PageScrollMode.PER_PAGE) {
            int step = flowCounter + 11;
            flowState = step % 128;
            jumpActivated = false;
        } else {
            jumpActivated = true;
        }
        jumpButton.setActivated(jumpActivated);
        OptionItemView optionItemView = this.transitionContinuousButton;
        boolean continuousActivated = false;
        if (this.scrollMode == PageScrollMode.CONTINUOUS) {
            int step = flowState + 47;
            flowCounter = step % 128;
            continuousActivated = true;
        }
        optionItemView.setActivated(continuousActivated);
        int step = flowState + 1;
        flowCounter = step % 128;
    }

    /**
     * The listener captures both this view and the mode, so each layout button gets its own
     * instance.
     */
    private View.OnClickListener layoutModeClickListener(PageLayoutMode pageLayoutMode) {
        LayoutModeClickListener layoutModeClickListener = new LayoutModeClickListener(this, pageLayoutMode);
        int step = flowState + 27;
        flowCounter = step % 128;
        return layoutModeClickListener;
    }

    /**
     * A new listener is made on each call; setScreenTimeoutMode asks for one every time it
     * reattaches the switch listener.
     */
    private CompoundButton.OnCheckedChangeListener screenAwakeCheckedListener() {
        ScreenAwakeCheckedListener screenAwakeCheckedListener = new ScreenAwakeCheckedListener(this);
        int step = flowCounter + 65;
        flowState = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return screenAwakeCheckedListener;
    }

    /**
     * The listener receives the argument, which equals the stored mode once the change is applied.
     */
    private void setLayoutModeInternal(PageLayoutMode pageLayoutMode, boolean notify) {
        if (this.pageLayoutMode != pageLayoutMode) {
            this.pageLayoutMode = pageLayoutMode;
            updateLayoutModeViews();
            if (notify) {
                int step = flowState + 77;
                flowCounter = step % 128;
                OnSettingsChangeListener onSettingsChangeListener = this.listener;
                if (onSettingsChangeListener != null) {
                    step = flowState + 103;
                    flowCounter = step % 128;
                    onSettingsChangeListener.OnPageLayoutChange(pageLayoutMode);
                    if (step % 2 != 0) {
                        ((Object) null).hashCode();
                    }
                }
            }
        }
        // Runs even when the mode did not change, because updateLayoutModeViews re-enables all
        // layout buttons. Without this call they would become clickable in continuous mode.
        updateLayoutButtonsEnabled();
        int step = flowCounter + 33;
        flowState = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Besides marking the direction buttons, a change swaps the continuous-transition icon to the
     * horizontal or vertical variant.
     */
    private void setScrollDirectionInternal(PageScrollDirection pageScrollDirection, boolean notify) {
        int step = flowState + 65;
        flowCounter = step % 128;
        if (this.scrollDirection != pageScrollDirection) {
            this.scrollDirection = pageScrollDirection;
            // Any direction other than HORIZONTAL, including null, selects the vertical icon.
            if (pageScrollDirection == PageScrollDirection.HORIZONTAL) {
                step = flowCounter + 109;
                flowState = step % 128;
                this.transitionContinuousButton.setIcon(ColorResolver.resolveDrawable(getContext(),
                        com.lpl.lpleventsv2.R.drawable.pspdf__ic_settings_continuous_horizontal));
                if (step % 2 == 0) {
                    ((Object) null).hashCode();
                }
            } else {
                this.transitionContinuousButton.setIcon(ColorResolver.resolveDrawable(getContext(),
                        com.lpl.lpleventsv2.R.drawable.pspdf__ic_settings_continuous_vertical));
            }
            updateScrollDirectionViews();
            if (notify) {
                OnSettingsChangeListener onSettingsChangeListener = this.listener;
                if (onSettingsChangeListener != null) {
                    step = flowState + 99;
                    flowCounter = step % 128;
                    onSettingsChangeListener.OnScrollDirectionChange(pageScrollDirection);
                }
            }
        }
        // Reapplies the continuous-mode lock on every call, whether or not the direction changed.
        updateLayoutButtonsEnabled();
    }

    /**
     * In continuous scroll mode the layout buttons are locked to auto and disabled.
     * Returns whether they were locked.
     */
    private boolean updateLayoutButtonsEnabled() {
        int step = flowCounter + 75;
        flowState = step % 128;
        boolean locked = true;
        if (this.scrollMode == PageScrollMode.CONTINUOUS) {
            this.layoutSingleButton.setActivated(false);
            this.layoutDoubleButton.setActivated(false);
            this.layoutAutoButton.setActivated(true);
            this.layoutSingleButton.setEnabled(false);
            this.layoutDoubleButton.setEnabled(false);
            this.layoutAutoButton.setEnabled(false);
        } else {
            step = flowState + 111;
            flowCounter = step % 128;
            // A false result tells setScrollModeInternal to restore and re-enable the layout
            // buttons itself.
            locked = false;
        }
        return locked;
    }

    /**
     * Inflates the menu layout into this card (attachToRoot true), then finds each view by id. The
     * casts require the layout to declare those ids with these view types.
     */
    private void initViews() {
        int step = flowCounter + 89;
        flowState = step % 128;
        LayoutInflater.from(getContext()).inflate(com.lpl.lpleventsv2.R.layout.pspdf__view_settings_menu, this, true);
        this.transitionJumpButton = (OptionItemView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__transition_jump_button);
        this.transitionContinuousButton = (OptionItemView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__transition_continuous_button);
        this.layoutSingleButton = (OptionItemView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_single_button);
        this.layoutDoubleButton = (OptionItemView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_double_button);
        this.layoutAutoButton = (OptionItemView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_auto_button);
        this.scrollHorizontalButton = (OptionItemView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__scroll_horizontal_button);
        this.scrollVerticalButton = (OptionItemView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__scroll_vertical_button);
        this.themeDefaultButton = (OptionItemView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__theme_default_button);
        this.themeNightButton = (OptionItemView) findViewById(com.lpl.lpleventsv2.R.id.pspdf__theme_night_button);
        this.screenAwakeSeparator = findViewById(com.lpl.lpleventsv2.R.id.pspdf__screen_awake_separator);
        this.screenAwakeContainer = (LinearLayout) findViewById(com.lpl.lpleventsv2.R.id.pspdf__screen_awake_container);
        this.screenAwakeSwitch = (SettingsSwitch) findViewById(com.lpl.lpleventsv2.R.id.pspdf__screen_awake_switch);
        // Each button gets its own listener bound to the value it selects.
        this.transitionJumpButton.setOnClickListener(scrollModeClickListener(PageScrollMode.PER_PAGE));
        this.transitionContinuousButton.setOnClickListener(scrollModeClickListener(PageScrollMode.CONTINUOUS));
        this.layoutSingleButton.setOnClickListener(layoutModeClickListener(PageLayoutMode.SINGLE));
        this.layoutDoubleButton.setOnClickListener(layoutModeClickListener(PageLayoutMode.DOUBLE));
        this.layoutAutoButton.setOnClickListener(layoutModeClickListener(PageLayoutMode.AUTO));
        this.scrollHorizontalButton.setOnClickListener(scrollDirectionClickListener(PageScrollDirection.HORIZONTAL));
        this.scrollVerticalButton.setOnClickListener(scrollDirectionClickListener(PageScrollDirection.VERTICAL));
        this.themeDefaultButton.setOnClickListener(themeClickListener(ThemeMode.DEFAULT));
        this.themeNightButton.setOnClickListener(themeClickListener(ThemeMode.NIGHT));
        // iconView can be null, in which case the theme button keeps whatever icon the layout gave
        // it.
        if (this.themeDefaultButton.iconView != null) {
            this.themeDefaultButton.iconView.setImageDrawable(themeIconDrawable(ThemeMode.DEFAULT));
        }
        if (this.themeNightButton.iconView != null) {
            step = flowCounter + 113;
            flowState = step % 128;
            this.themeNightButton.iconView.setImageDrawable(themeIconDrawable(ThemeMode.NIGHT));
            if (step % 2 == 0) {
                int length = ((Object[]) null).length;
            }
        }
        // Attached last, so nothing that initViews does to the switch reaches the listener.
        this.screenAwakeSwitch.setOnCheckedChangeListener(screenAwakeCheckedListener());
    }

    /**
     * The listener captures both this view and the theme, so each theme button gets its own
     * instance.
     */
    private View.OnClickListener themeClickListener(ThemeMode themeMode) {
        ThemeClickListener themeClickListener = new ThemeClickListener(this, themeMode);
        int step = flowState + 117;
        flowCounter = step % 128;
        return themeClickListener;
    }

    /**
     * Only a real change refreshes the theme buttons and may notify the listener.
     */
    private void setThemeModeInternal(ThemeMode themeMode, boolean notify) {
        int step = flowState + 53;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            ((Object) null).hashCode();
        }
        if (this.themeMode != themeMode) {
            this.themeMode = themeMode;
            updateThemeViews();
            if (notify) {
                step = flowState + 7;
                flowCounter = step % 128;
                OnSettingsChangeListener onSettingsChangeListener = this.listener;
                if (step % 2 != 0) {
                    ((Object) null).hashCode();
                }
                if (onSettingsChangeListener != null) {
                    onSettingsChangeListener.OnThemeChange(themeMode);
                }
            }
        }
        // Also reapplies the continuous-mode lock, so a theme change never leaves the layout
        // buttons enabled while scrolling is continuous.
        updateLayoutButtonsEnabled();
        step = flowCounter + 83;
        flowState = step % 128;
    }

    /**
     * DEFAULT activates only the default button, NIGHT only the night button, and any other value
     * leaves both off.
     */
    private void updateThemeViews() {
        int step = flowState + 89;
        flowCounter = step % 128;
        OptionItemView optionItemView = this.themeDefaultButton;
        boolean defaultActivated;
        if (this.themeMode == ThemeMode.DEFAULT) {
            step = flowCounter + 101;
            flowState = step % 128;
            defaultActivated = true;
        } else {
            defaultActivated = false;
        }
        optionItemView.setActivated(defaultActivated);
        OptionItemView optionItemView2 = this.themeNightButton;
        boolean nightActivated = true;
        if (this.themeMode != ThemeMode.NIGHT) {
            nightActivated = false;
        } else {
            step = flowCounter + 19;
            flowState = step % 128;
        }
        optionItemView2.setActivated(nightActivated);
        step = flowState + 31;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 49 / 0;
        }
    }

    /**
     * Stores the value first so that a later setItemsVisibility call uses it. Values 0 and
     * Long.MAX_VALUE show the row with the switch unchecked or checked; any other value hides it.
     */
    public void setScreenTimeoutMode(long timeoutMode) {
        int step = flowCounter + 5;
        flowState = step % 128;
        this.screenTimeoutMode = timeoutMode;
        if (timeoutMode != 0L) {
            if (timeoutMode == Long.MAX_VALUE) {
                step = flowState + 91;
                flowCounter = step % 128;
                if (step % 2 == 0) {
                    this.screenAwakeSeparator.setVisibility(0);
                    this.screenAwakeContainer.setVisibility(0);
                    // The listener is detached around setChecked so the change made here does not
                    // reach the checked-change listener, and a fresh one is attached afterwards.
                    this.screenAwakeSwitch.setOnCheckedChangeListener(null);
                    this.screenAwakeSwitch.setChecked(true);
                    this.screenAwakeSwitch.setOnCheckedChangeListener(screenAwakeCheckedListener());
                    return;
                }
                this.screenAwakeSeparator.setVisibility(0);
                this.screenAwakeContainer.setVisibility(1);
                this.screenAwakeSwitch.setOnCheckedChangeListener(null);
                this.screenAwakeSwitch.setChecked(true);
                this.screenAwakeSwitch.setOnCheckedChangeListener(screenAwakeCheckedListener());
                return;
            }
            // For any other timeout the row is hidden (8 is View.GONE) and the switch listener
            // stays detached until a later call with 0 or Long.MAX_VALUE.
            this.screenAwakeSeparator.setVisibility(8);
            this.screenAwakeContainer.setVisibility(8);
            this.screenAwakeSwitch.setOnCheckedChangeListener(null);
            return;
        }
        // Timeout 0: the row is shown (0 is View.VISIBLE) and the switch is unchecked.
        this.screenAwakeSeparator.setVisibility(0);
        this.screenAwakeContainer.setVisibility(0);
        this.screenAwakeSwitch.setOnCheckedChangeListener(null);
        this.screenAwakeSwitch.setChecked(false);
        this.screenAwakeSwitch.setOnCheckedChangeListener(screenAwakeCheckedListener());
    }

    /**
     * HORIZONTAL activates only the horizontal button, VERTICAL only the vertical one, and null
     * leaves both off.
     */
    private void updateScrollDirectionViews() {
        OptionItemView optionItemView = this.scrollHorizontalButton;
        boolean horizontalActivated;
        if (this.scrollDirection == PageScrollDirection.HORIZONTAL) {
            int step = flowState + 19;
            flowCounter = step % 128;
            horizontalActivated = true;
        } else {
            horizontalActivated = false;
        }
        optionItemView.setActivated(horizontalActivated);
        OptionItemView optionItemView2 = this.scrollVerticalButton;
        boolean verticalActivated = false;
        if (this.scrollDirection == PageScrollDirection.VERTICAL) {
            int step = flowCounter + 9;
            flowState = step % 128;
            verticalActivated = true;
        }
        optionItemView2.setActivated(verticalActivated);
        int step = flowState + 57;
        flowCounter = step % 128;
    }

    /**
     * Builds a two-state icon: the activated state uses the pspdf__color_black_huge color and all
     * other states use pspdf__color_black_medium.
     */
    private StateListDrawable themeIconDrawable(ThemeMode themeMode) {
        int resolveColor = ColorResolver.resolveColor(getContext(), com.lpl.lpleventsv2.R.color.pspdf__color_black_huge);
        int resolveColor2 = ColorResolver.resolveColor(getContext(), com.lpl.lpleventsv2.R.color.pspdf__color_black_medium);
        StateListDrawable stateListDrawable = new StateListDrawable();
        int ordinal = themeMode.ordinal();
        // Ordinal 0 passes -1 (0xFFFFFFFF, opaque white) and ordinal 1 passes -16777216
        // (0xFF000000, opaque black) as the third argument to h5.a; other ordinals log an error
        // and return null.
        if (ordinal != 0) {
            int step = flowCounter + 67;
            flowState = step % 128;
            if (ordinal != 1) {
                PdfLog.e("PSPDFKit.SettingsModePicker", "Theme %s mode not handled", themeMode);
                return null;
            }
            // The activated entry is added first because a StateListDrawable uses the first
            // matching state set; the empty set added after it matches every state.
            stateListDrawable.addState(new int[]{android.R.attr.state_activated}, h5.a(getContext(), resolveColor, -16777216));
            stateListDrawable.addState(new int[0], h5.a(getContext(), resolveColor2, -16777216));
        } else {
            stateListDrawable.addState(new int[]{android.R.attr.state_activated}, h5.a(getContext(), resolveColor, -1));
            stateListDrawable.addState(new int[0], h5.a(getContext(), resolveColor2, -1));
        }
        int step = flowCounter + 75;
        flowState = step % 128;
        return stateListDrawable;
    }

    /**
     * Only one listener is kept, and a new one replaces the old. The internal setters check it for
     * null, so passing null stops all callbacks.
     */
    public void setOnModeChangedListener(OnSettingsChangeListener onSettingsChangeListener) {
        int step = flowState + 59;
        flowCounter = step % 128;
        this.listener = onSettingsChangeListener;
        if (step % 2 != 0) {
            int trap = 86 / 0;
        }
    }

    /**
     * Whether the listener hears this change depends on the parity of the shared counter.
     */
    final void onLayoutModeSelected(PageLayoutMode pageLayoutMode) {
        int step = flowState + 121;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            setLayoutModeInternal(pageLayoutMode, true);
        } else {
            setLayoutModeInternal(pageLayoutMode, false);
        }
        step = flowCounter + 55;
        flowState = step % 128;
    }

    /**
     * Despite its name, this sets the scroll direction. It never notifies the listener, so a
     * programmatic set does not echo back as a change.
     */
    public void setScrollMode(PageScrollDirection pageScrollDirection) {
        int step = flowState + 53;
        flowCounter = step % 128;
        // ik.a receives the value together with a label; each public setter calls it before
        // changing anything.
        ik.a(pageScrollDirection, "scroll");
        setScrollDirectionInternal(pageScrollDirection, false);
        step = flowCounter + 77;
        flowState = step % 128;
        if (step % 2 != 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * Sets the page transition, which is a PageScrollMode; whether the listener is notified
     * depends on the parity of the shared counter.
     */
    public void setTransitionMode(PageScrollMode pageScrollMode) {
        int step = flowCounter + 5;
        flowState = step % 128;
        if (step % 2 == 0) {
            ik.a(pageScrollMode, "transition");
            setScrollModeInternal(pageScrollMode, true);
        } else {
            ik.a(pageScrollMode, "transition");
            setScrollModeInternal(pageScrollMode, false);
        }
    }

    /**
     * Shows or hides the header, container and separator of each group by membership in enumSet.
     * Visibility 0 is View.VISIBLE and 8 is View.GONE.
     */
    public void setItemsVisibility(EnumSet<SettingsMenuItemType> enumSet) {
        if (enumSet.contains(SettingsMenuItemType.PAGE_TRANSITION)) {
            int step = flowCounter + 99;
            flowState = step % 128;
            if (step % 2 != 0) {
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__transition_header).setVisibility(0);
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__transition_container).setVisibility(0);
            } else {
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__transition_header).setVisibility(1);
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__transition_container).setVisibility(1);
            }
            // The layout separator stays visible only when both PAGE_TRANSITION and PAGE_LAYOUT
            // are present: a missing layout hides it again below, and a missing transition leaves
            // it hidden.
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_separator).setVisibility(0);
        } else {
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__transition_header).setVisibility(8);
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__transition_container).setVisibility(8);
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_separator).setVisibility(8);
        }
        if (enumSet.contains(SettingsMenuItemType.PAGE_LAYOUT)) {
            int step = flowState + 71;
            flowCounter = step % 128;
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_header).setVisibility(0);
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_container).setVisibility(0);
            if (enumSet.contains(SettingsMenuItemType.PAGE_TRANSITION)) {
                step = flowState + 7;
                flowCounter = step % 128;
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_separator).setVisibility(0);
            }
        } else {
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_header).setVisibility(8);
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_container).setVisibility(8);
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__layout_separator).setVisibility(8);
        }
        if (enumSet.contains(SettingsMenuItemType.SCROLL_DIRECTION)) {
            int step = flowCounter + 119;
            flowState = step % 128;
            if (step % 2 == 0) {
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__scroll_header).setVisibility(1);
            } else {
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__scroll_header).setVisibility(0);
            }
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__scroll_container).setVisibility(0);
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__scroll_separator).setVisibility(0);
        } else {
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__scroll_header).setVisibility(8);
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__scroll_container).setVisibility(8);
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__scroll_separator).setVisibility(8);
        }
        if (!enumSet.contains(SettingsMenuItemType.THEME)) {
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__theme_header).setVisibility(8);
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__theme_container).setVisibility(8);
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__theme_separator).setVisibility(8);
        } else {
            int step = flowState + 87;
            flowCounter = step % 128;
            if (step % 2 == 0) {
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__theme_header).setVisibility(0);
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__theme_container).setVisibility(0);
            } else {
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__theme_header).setVisibility(0);
                findViewById(com.lpl.lpleventsv2.R.id.pspdf__theme_container).setVisibility(1);
            }
            findViewById(com.lpl.lpleventsv2.R.id.pspdf__theme_separator).setVisibility(0);
        }
        // The keep-awake row is shown only when SCREEN_AWAKE is requested and the stored timeout
        // is 0 or Long.MAX_VALUE. A later setScreenTimeoutMode(0) or
        // setScreenTimeoutMode(Long.MAX_VALUE) shows it again even if the set lacked SCREEN_AWAKE.
        if (enumSet.contains(SettingsMenuItemType.SCREEN_AWAKE)) {
            long timeoutMode = this.screenTimeoutMode;
            if (timeoutMode == 0L || timeoutMode == Long.MAX_VALUE) {
                this.screenAwakeContainer.setVisibility(0);
                this.screenAwakeSeparator.setVisibility(0);
                return;
            }
        }
        this.screenAwakeContainer.setVisibility(8);
        this.screenAwakeSeparator.setVisibility(8);
    }

    /**
     * The listener captures both this view and the transition mode, so each transition button gets
     * its own instance.
     */
    private View.OnClickListener scrollModeClickListener(PageScrollMode pageScrollMode) {
        ScrollModeClickListener scrollModeClickListener = new ScrollModeClickListener(this, pageScrollMode);
        int step = flowState + 119;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int trap = 32 / 0;
        }
        return scrollModeClickListener;
    }

    /**
     * Always passes notify as true, so the listener hears every real change of the transition mode
     * made through this method.
     */
    final void onScrollModeSelected(PageScrollMode pageScrollMode) {
        int step = flowCounter + 113;
        flowState = step % 128;
        setScrollModeInternal(pageScrollMode, true);
        step = flowCounter + 17;
        flowState = step % 128;
        if (step % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Always passes notify as true; the listener is called only if the direction actually changed.
     */
    final void onScrollDirectionSelected(PageScrollDirection pageScrollDirection) {
        int step = flowCounter + 125;
        flowState = step % 128;
        setScrollDirectionInternal(pageScrollDirection, true);
        step = flowCounter + 103;
        flowState = step % 128;
    }

    /**
     * Unlike the other setters, the label passed to ik.a comes from decodeString and not from a
     * literal. The theme is then applied without notifying the listener.
     */
    public void setThemeMode(ThemeMode themeMode) {
        int step = flowCounter + 123;
        flowState = step % 128;
        Object name;
        if (step % 2 != 0) {
            Object[] out = new Object[1];
            decodeString(Color.red(0) + 1, new char[]{}, out);
            name = out[0];
        } else {
            Object[] out = new Object[1];
            decodeString(0 % Color.red(1), new char[]{}, out);
            name = out[1];
        }
        ik.a(themeMode, ((String) name).intern());
        setThemeModeInternal(themeMode, false);
        step = flowState + 59;
        flowCounter = step % 128;
    }

    /**
     * Whether the listener hears this change depends on the parity of the shared counter.
     */
    final void onThemeSelected(ThemeMode themeMode) {
        int step = flowState + 7;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            setThemeModeInternal(themeMode, true);
        } else {
            setThemeModeInternal(themeMode, false);
        }
        step = flowState + 115;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * Checks the value with ik.a under the label "layout" before applying it; whether the listener
     * is notified depends on the parity of the shared counter.
     */
    public void setPageLayoutMode(PageLayoutMode pageLayoutMode) {
        int step = flowCounter + 19;
        flowState = step % 128;
        if (step % 2 == 0) {
            ik.a(pageLayoutMode, "layout");
            setLayoutModeInternal(pageLayoutMode, true);
        } else {
            ik.a(pageLayoutMode, "layout");
            setLayoutModeInternal(pageLayoutMode, false);
        }
        step = flowState + 63;
        flowCounter = step % 128;
        if (step % 2 == 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * Maps the switch to the same encoding that setScreenTimeoutMode reads: checked sends
     * Long.MAX_VALUE and unchecked sends 0. The stored screenTimeoutMode is left unchanged.
     */
    final void dispatchScreenTimeout(boolean keepAwake) {
        int step = flowCounter + 87;
        flowState = step % 128;
        OnSettingsChangeListener onSettingsChangeListener = this.listener;
        if (onSettingsChangeListener != null) {
            step = flowCounter + 125;
            flowState = step % 128;
            if (step % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            long timeout = keepAwake ? Long.MAX_VALUE : 0L;
            onSettingsChangeListener.OnScreenTimeoutChange(timeout);
        }
        step = flowState + 35;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * The listener captures both this view and the direction, so each scroll-direction button gets
     * its own instance.
     */
    private View.OnClickListener scrollDirectionClickListener(PageScrollDirection pageScrollDirection) {
        PageScrollClickListener pageScrollClickListener = new PageScrollClickListener(this, pageScrollDirection);
        int step = flowState + 9;
        flowCounter = step % 128;
        if (step % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return pageScrollClickListener;
    }

    /**
     * The mode callbacks fire only when a set*Internal call changes its value with notify true;
     * OnScreenTimeoutChange fires on each dispatchScreenTimeout call.
     */
    public interface OnSettingsChangeListener {
        void OnPageLayoutChange(PageLayoutMode pageLayoutMode);

        void OnScreenTimeoutChange(long timeoutMode);

        void OnScrollDirectionChange(PageScrollDirection pageScrollDirection);

        void OnScrollModeChange(PageScrollMode pageScrollMode);

        void OnThemeChange(ThemeMode themeMode);
    }

    /**
     * The cast to T is erased at run time, so the original throwable is thrown unchanged. The
     * RuntimeException return type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    /**
     * Inflation constructor; like the others it resets the timeout to 0 before initViews.
     */
    public SettingsMenuView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.screenTimeoutMode = 0L;
        initViews();
    }

    /**
     * Style constructor; it passes defStyleAttr to CardView and then follows the same setup order.
     */
    public SettingsMenuView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.screenTimeoutMode = 0L;
        initViews();
    }
}
