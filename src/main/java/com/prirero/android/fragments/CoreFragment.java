/*
 * Provides the shared base for the app's fragments. It restores toolbar, back-icon and home flags
 * from saved state or arguments, builds the fragment's view with its content optionally placed
 * under a themed toolbar, logs a screen-view analytics event once the activity exists, and runs
 * navigation events rendered against template values. Before any of that, onCreate runs five
 * reflective checks. Each check compares two counters in a state array that is either read from a
 * static cache or recomputed and cached with a timestamp. The static byte tables and decoding
 * helpers at the bottom supply the class, method and field names those checks look up.
 * inflateFragmentView sets the toolbar field and onDestroyView clears it, so toolbar-dependent
 * helpers only act between those two calls.
 */
package com.prirero.android.fragments;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.fasterxml.jackson.databind.JsonNode;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lpl.lpleventsv2.R;
import com.prirero.android.helpers.ContrastModeColor;
import com.prirero.android.helpers.ContrastModeHelper;
import com.prirero.android.helpers.ThemeHelper;
import com.prirero.android.helpers.Themer;
import com.prirero.android.models.NavEvent;
import com.prirero.android.utils.RenderValues;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import app.AppLog;
import androidx.appcompat.app.AppCompatActivity;
import o.CipherState;
import o.IntegrityViolation;
import internal.NavActionFactory;
import o.ReflectionHelper;
import o.RootView;
import o.ServiceLocator;
import androidx.appcompat.app.ActionBar;
import o.TemplateRenderer;
import o.Translator;
import common.ViewNameProvider;

/**
 * Base class for the app's fragments.
 */
public abstract class CoreFragment extends Fragment implements ViewNameProvider {

    /**
     * Uses the simple name of CoreFragment itself rather than of the running subclass, so event
     * failures from every subclass are logged under the same tag.
     */
    protected static final String TAG = CoreFragment.class.getSimpleName();

    /**
     * Passed to setDisplayHomeAsUpEnabled when the toolbar is built; onCreate restores it from the
     * "show_nav_back" key and defaults to true.
     */
    public boolean hasNavIcon = true;

    /**
     * Chooses in inflateFragmentView between wrapping the content under a toolbar and inflating
     * the content alone; onCreate reads it from "with_toolbar", so a subclass changing it must do
     * so before onCreateView runs.
     */
    public boolean hasToolbar = true;
    /**
     * Assigned only when inflateFragmentView builds the toolbar layout and set back to null in
     * onDestroyView; setTitle, inflateMenu and clearMenu do nothing while it is null.
     */
    public Toolbar toolbar;
    public String title;


    /**
     * Off by default; a subclass sets it to true to have every lifecycle callback write a debug
     * line through logLifecycle.
     */
    protected boolean logLifecycle = false;

    /**
     * Mirrors the last value reported to onPictureInPictureModeChanged, and stays false until the
     * first report arrives.
     */
    private boolean isInPictureInPicture = false;

    /**
     * Saved under "is_home" and restored in onCreate with a default of false.
     */
    public boolean isHome = false;

    /**
     * Layout resource that onCreateView hands to inflateFragmentView; zero, which the no-argument
     * constructor leaves in place, makes onCreateView return no view.
     */
    private int contentLayoutId;


    /**
     * The framework recreates fragments through a public no-argument constructor; this one leaves
     * contentLayoutId at zero, so a subclass relying on it must supply its own view.
     */
    public CoreFragment() {
        super();
    }

    /**
     * Records the layout that onCreateView will inflate, with or without the toolbar wrapper
     * depending on hasToolbar.
     */
    public CoreFragment(final int contentLayoutId) {
        super();
        this.contentLayoutId = contentLayoutId;
    }


    /**
     * Sends the screen-view event from here rather than from onCreate, so it fires each time the
     * host activity is created, including after a recreation.
     */
    @CallSuper
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        logLifecycle("lifecycle onActivityCreated : ");

        sendFirebaseAnalytics();
    }

    /**
     * Both the context and the bundle are checked because the fragment may no longer be attached
     * and a subclass override of createFirebaseAnalyticsBundle may return null to suppress the
     * event.
     */
    private void sendFirebaseAnalytics() {
        final Context context = getContext();
        final Bundle bundle = createFirebaseAnalyticsBundle();
        if (context != null && bundle != null) {
            FirebaseAnalytics.getInstance(context).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        }

    }

    /**
     * Uses the runtime subclass's simple name for both parameters, so a subclass named
     * HomeFragment reports HomeFragment as screen name and class; override to rename the screen or
     * return null to skip logging.
     */
    protected Bundle createFirebaseAnalyticsBundle() {
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        return bundle;
    }

    /**
     * Adds no items itself; subclasses that build menus do so through inflateMenu on the toolbar.
     */
    @CallSuper
    @Override
    public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        logLifecycle("lifecycle onCreateOptionsMenu : ");

    }

    /**
     * Returns the fragment's root view: the content layout alone, or a new RootView holding the
     * toolbar with the content constrained beneath it. Called from onCreateView with the field
     * contentLayoutId, but a subclass may pass any layout id.
     */
    protected View inflateFragmentView(final LayoutInflater inflater, final ViewGroup container, final int contentLayoutId) {

        // Zero means there is no layout to inflate, so the fragment has no view.
        if (contentLayoutId == 0) {
            return null;
        }

        if (hasToolbar) {

            // The root is created in code with a fixed id and full-size parameters so that it
            // fills the container it is later attached to.
            final RootView rootView = new RootView(requireContext());
            rootView.setId(R.id.fragment_toolbar_layout_id);
            rootView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

            // Makes the root animate as a single unit in fragment transitions instead of its
            // children moving separately.
            rootView.setTransitionGroup(true);

            // Inflated without a parent, so layout parameters from the XML root are dropped and
            // replaced by the ones set just below.
            toolbar = (Toolbar) inflater.inflate(R.layout.view_nav_header, null);
            // The id has to be set before the content is constrained to it, since the content's
            // topToBottom reads toolbar.getId().
            toolbar.setId(R.id.fragment_toolbar_id);
            final RootView.LayoutParams toolbarParams = new RootView.LayoutParams(RootView.LayoutParams.MATCH_PARENT, RootView.LayoutParams.WRAP_CONTENT);
            // Pins the toolbar to the top of the root; its height follows its own content through
            // WRAP_CONTENT.
            toolbarParams.topToTop = RootView.LayoutParams.PARENT_ID;
            toolbar.setLayoutParams(toolbarParams);
            setupToolbarColor(toolbar);
            rootView.addView(toolbar);

            final View contentView = inflater.inflate(contentLayoutId, null);
            // MATCH_CONSTRAINT height with a top tied to the toolbar's bottom and a bottom tied to
            // the parent's bottom makes the content fill exactly the space under the toolbar.
            final RootView.LayoutParams paramsThreeStateFilter = new RootView.LayoutParams(RootView.LayoutParams.MATCH_PARENT, RootView.LayoutParams.MATCH_CONSTRAINT);
            paramsThreeStateFilter.topToBottom = toolbar.getId();
            paramsThreeStateFilter.bottomToBottom = RootView.LayoutParams.PARENT_ID;
            contentView.setLayoutParams(paramsThreeStateFilter);
            // Content that is a ViewGroup is also treated as one transition unit, matching the
            // root.
            if (contentView instanceof ViewGroup) {
                ((ViewGroup) contentView).setTransitionGroup(true);
            }
            rootView.addView(contentView);

            ((AppCompatActivity) requireActivity()).setSupportActionBar(toolbar);
            ((AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(hasNavIcon);
            // Reached only after the casts above succeed, which requires the host to be an
            // AppCompatActivity; otherwise a ClassCastException propagates out of onCreateView.
            Themer.themeToolbar(toolbar);
            // Clears the toolbar title to an empty string; subclasses show their own text
            // afterwards through setTitle(String).
            setTitle();


            return rootView;

        } else {
            // Without a toolbar the content is inflated against the container but not attached,
            // leaving attachment to the fragment manager; the toolbar field is left untouched on
            // this path.
            return inflater.inflate(contentLayoutId, container, false);
        }

    }

    /**
     * Chooses the toolbar's background and title colours either from the contrast-mode helper or
     * from the theme's navigation_bar section.
     */
    protected void setupToolbarColor(final Toolbar toolbar) {

        final ThemeHelper themeHelper = ThemeHelper.getInstance();
        final ContrastModeHelper contrastModeHelper = ServiceLocator.getContrastModeHelper();
        // Any appearance other than Default switches both colours to the contrast-mode palette,
        // ignoring the theme entirely.
        final boolean hasCustomContrastMode = contrastModeHelper.appearance != ContrastModeHelper.Appearance.Default;

        // Jackson's path never returns null; a missing key yields a missing node whose asText is
        // an empty string, so absent theme entries reach parseColor as "" together with the
        // fallback colour.
        final JsonNode navBarStyle = themeHelper.getTheme().getDefault().path("navigation_bar");
        Themer.normalize(navBarStyle);

        // Background falls back to white in both modes.
        toolbar.setBackgroundColor(hasCustomContrastMode ? contrastModeHelper.getColor(ContrastModeColor.Background3, Color.WHITE) : themeHelper.parseColor(navBarStyle.path("background_color").asText(), Color.WHITE));
        // Title falls back to black in contrast mode but to white when the theme is used.
        toolbar.setTitleTextColor(hasCustomContrastMode ? contrastModeHelper.getColor(ContrastModeColor.Primary, Color.BLACK) : themeHelper.parseColor(navBarStyle.path("title").path("font_color").asText(), Color.WHITE));

    }

    @CallSuper
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        logLifecycle("lifecycle onAttach : ");

    }

    /**
     * Checks run before super.onCreate, then the toolbar, back-icon and home flags are restored.
     * The whole body sits in one try block so that any Throwable, checked or not, leaves through
     * sneakyThrow unchanged.
     */
    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        try {
            // Runtime integrity checks; a failed check stops the app before the fragment is created.
            int timeClassLength = ExpandableListView.getPackedPositionType(0L) + 22;
            int[] timeClassData = {};
            Object[] timeClassOut = new Object[1];
            decryptString(timeClassLength, timeClassData, timeClassOut);
            String timeClassName = (String) timeClassOut[0];
            long packedGroupPosition = ExpandableListView.getPackedPositionForGroup(0);
            int timeMethodLength = (packedGroupPosition < 0L ? -1 : packedGroupPosition == 0L ? 0 : 1) + 15;
            int[] timeMethodData = {};
            Object[] timeMethodOut = new Object[1];
            decryptString(timeMethodLength, timeMethodData, timeMethodOut);
            String timeMethodName = (String) timeMethodOut[0];
            // Each check has the same shape: the inner refresh block reads a cached timestamp; if
            // it is stale or unset, control breaks to the recompute code below it, otherwise the
            // cached state array is read and the outer label is broken to skip recomputation.
            Object[] firstState;
            firstCheck:
            {
                firstRefresh:
                {
                    try {
                        double quartSecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        // The cached timestamp is a static long field of a class returned by
                        // ReflectionHelper.lookup, with the field name produced by decodeStringA.
                        long lastCheck = ((Class) ReflectionHelper.lookup(3
                                - (quartSecDegrees > 0.0 ? 1 : quartSecDegrees == 0.0 ? 0 : -1),
                                (char) Color.red(0), 129 - Color.argb(0, 0, 0, 0)))
                                .getField(decodeStringA((byte) stringDataB[3], (byte) stringDataB[55], (byte) stringDataB[20])).getLong(null);
                        // A stored value of -1 marks a timestamp that has never been written, so
                        // the state must be recomputed.
                        if (lastCheck == -1L) {
                            break firstRefresh;
                        }
                        // Staleness test: with a cached time of 10000 the state is reused while
                        // the current time is at most 11974 and recomputed once it passes that
                        // value.
                        if (lastCheck + 1974L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        // Any reflective failure while reading the timestamp becomes a
                        // RuntimeException with no message or cause.
                        throw new RuntimeException();
                    }
                    // Fresh cache: the state array stored by an earlier run is read from another
                    // static field and reused as is.
                    Class cacheClass = (Class) ReflectionHelper.lookup(2 - TextUtils.indexOf("", '0'),
                            (char) (ViewConfiguration.getTapTimeout() >> 16), 129 - KeyEvent.normalizeMetaState(0));
                    byte[] keyData = stringDataB;
                    byte keyByte = (byte) keyData[17];
                    firstState = (Object[]) cacheClass.getField(decodeStringA(keyByte, (byte) keyByte, (byte) -keyData[57])).get(null);
                    break firstCheck;
                }
                // Recompute path: a class from ReflectionHelper.lookup is instantiated through its
                // no-argument constructor.
                Object instance;
                try {
                    instance = ((Class) ReflectionHelper.lookup(ExpandableListView.getPackedPositionType(0L)
                            + 36, (char) (3265 - AndroidCharacter.getMirror('0')),
                            234 - (KeyEvent.getMaxKeyCode() >> 16))).getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    // Reflective calls wrap exceptions thrown by the target; rethrowing the cause
                    // lets the original exception reach the outer catch and sneakyThrow instead of
                    // the wrapper.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checkValue;
                try {
                    Object[] args = {instance};
                    // The check value comes from a static method, found by a decoded name and a
                    // looked-up parameter class, which receives the freshly created instance.
                    int classKey = (ViewConfiguration.getKeyRepeatDelay() >> 16) + 3;
                    float complexValue = TypedValue.complexToFloat(0);
                    checkValue = (Integer) ((Class) ReflectionHelper.lookup(classKey,
                            (char) (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1),
                            129 - (ViewConfiguration.getJumpTapTimeout() >> 16)))
                            .getMethod(decodeStringA((byte) 86, (byte) 49, (byte) stringDataB[17]),
                            (Class) ReflectionHelper.lookup(32
                            - (android.os.Process.myTid() >> 22), (char) KeyEvent.normalizeMetaState(0),
                            132 - Gravity.getAbsoluteGravity(0, 0))).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // State layout shared by all checks: element 0 holds the actual counter and
                // element 1 the expected one, each in a one-element int array. Here actual is 0
                // and expected is checkValue, so this check matches only when checkValue is 0.
                firstState = new Object[]{new int[1], new int[1]};
                ((int[]) firstState[0])[0] = 0;
                ((int[]) firstState[1])[0] = checkValue;
                // The new state is stored in the same static field the cached path reads, so later
                // calls within the time window skip the recomputation.
                int cacheKey = 3 - TextUtils.getCapsMode("", 0, 0);
                long elapsedRealtime = SystemClock.elapsedRealtime();
                Class cacheClass = (Class) ReflectionHelper.lookup(cacheKey,
                        (char) (1 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)),
                        129 - (KeyEvent.getMaxKeyCode() >> 16));
                byte[] keyData = stringDataB;
                byte keyByte = (byte) keyData[17];
                cacheClass.getField(decodeStringA(keyByte, (byte) keyByte, (byte) -keyData[57])).set(null, firstState);
                // The timestamp is written after the state, so a cached time always refers to a
                // state that is already stored.
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = now;
                Class timeClass = (Class) ReflectionHelper.lookup(3
                        - (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        (char) (ViewConfiguration.getKeyRepeatDelay() >> 16), 128 - TextUtils.indexOf("", '0', 0, 0));
                byte[] nameData = stringDataB;
                timeClass.getField(decodeStringA((byte) nameData[3], (byte) nameData[55], (byte) nameData[20])).set(null, checkTime);
            }
            // Compares the counters whether the state came from the cache or was just computed.
            int firstExpected = ((int[]) firstState[1])[0];
            int firstActual = ((int[]) firstState[0])[0];
            if (firstActual != firstExpected) {
                new IntegrityViolation(firstActual, firstExpected, 4096);
                Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show();
            }
            // fieldKey is assigned inside the second check and reused as the first decode argument
            // for the timestamp field of the second and fifth checks.
            byte fieldKey;
            secondCheck:
            {
                Object[] secondState;
                secondCached:
                {
                    secondRefresh:
                    {
                        try {
                            Class timeClass = (Class) ReflectionHelper.lookup(Drawable.resolveOpacity(0,
                                    0) + 36, (char) (android.os.Process.getGidForName("") + 1),
                                    164 - TextUtils.indexOf("", "", 0));
                            // This assignment must run before the timestamp writes in the second
                            // and fifth checks, which decode their field name from the same value.
                            fieldKey = (byte) 23;
                            long lastCheck = timeClass.getField(decodeStringA(fieldKey, (byte) stringDataB[42], (byte) stringDataB[35])).getLong(null);
                            if (lastCheck == -1L) {
                                break secondRefresh;
                            }
                            // Same staleness test as the first check, with a window of 1962
                            // instead of 1974.
                            if (lastCheck + 1962L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Cache hit for the second check: the stored state array is read from a
                        // static field whose name is decoded using keyMask.
                        Class cacheClass = (Class) ReflectionHelper.lookup(36
                                - View.resolveSizeAndState(0, 0, 0),
                                (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16),
                                164 - KeyEvent.normalizeMetaState(0));
                        byte nameKey = (byte) 83;
                        secondState = (Object[]) cacheClass.getField(decodeStringA(nameKey, (byte) (nameKey & 0x3d), (byte) (keyMask & 0x5a))).get(null);
                        break secondCached;
                    }
                    // Recompute path: a holder class and a no-argument static getter are named
                    // through decryptString, and calling the getter yields a Context.
                    int holderClassLength = TextUtils.lastIndexOf("", '0', 0, 0) + 27;
                    int[] holderClassData = {};
                    Object[] holderClassOut = new Object[1];
                    decryptString(holderClassLength, holderClassData, holderClassOut);
                    Class<?> holderClass = Class.forName((String) holderClassOut[0]);
                    float pointLength = PointF.length(0.0F, 0.0F);
                    int getterLength = (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1) + 18;
                    int[] getterData = {};
                    Object[] getterOut = new Object[1];
                    decryptString(getterLength, getterData, getterOut);
                    Context context = (Context) holderClass.getMethod((String) getterOut[0]).invoke(null, (Object[]) null);
                    // The application context is used instead of whatever context the getter
                    // returned.
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // When no context is available the rest of the second check is skipped, so no
                    // comparison takes place at all.
                    if (context == null) {
                        break secondCheck;
                    }
                    // The check value comes from a static method taking one Object, with class and
                    // method names read by readEncodedString; the fragment itself is the argument.
                    int checkValue;
                    try {
                        Object[] args = {this};
                        byte classValue = (byte) stringDataC[25];
                        byte classIndex = (byte) classValue;
                        Object[] classOut = new Object[1];
                        readEncodedString(classValue, classIndex, (byte) classIndex, classOut);
                        Class<?> checkClass = Class.forName((String) classOut[0]);
                        byte methodValue = (byte) stringDataC[9];
                        byte methodIndex = (byte) -stringDataC[31];
                        byte methodLength = (byte) stringDataC[25];
                        Object[] methodOut = new Object[1];
                        readEncodedString(methodValue, methodIndex, methodLength, methodOut);
                        checkValue = ((Integer) checkClass.getMethod((String) methodOut[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // A static method taking a Context and an int turns the context and check
                    // value into the state array for this check.
                    try {
                        Object[] args = new Object[2];
                        args[1] = checkValue;
                        args[0] = context;
                        secondState = (Object[]) ((Class) ReflectionHelper.lookup(ExpandableListView.getPackedPositionType(0L)
                                + 36, (char) Color.argb(0, 0, 0, 0), (android.os.Process.myPid() >> 22) + 164))
                                .getMethod(decodeStringA((byte) 86, (byte) 49, (byte) stringDataB[17]), Context.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Caches the new state for reuse until the second check's time window expires.
                    Class cacheClass = (Class) ReflectionHelper.lookup(35
                            - TextUtils.indexOf("", '0', 0), (char) (android.os.Process.myPid() >> 22),
                            TextUtils.indexOf("", "") + 164);
                    byte nameKey = (byte) 83;
                    cacheClass.getField(decodeStringA(nameKey, (byte) (nameKey & 0x3d), (byte) (keyMask & 0x5a))).set(null, secondState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    // Records when the state was computed, in the units returned by the time
                    // method.
                    Long checkTime = now;
                    int timeClassKey = 36 - (KeyEvent.getMaxKeyCode() >> 16);
                    char timeClassTag = (char) TextUtils.getTrimmedLength("");
                    float minVolume = AudioTrack.getMinVolume();
                    Class timeClass = (Class) ReflectionHelper.lookup(timeClassKey, timeClassTag,
                            164 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                    byte[] nameData = stringDataB;
                    timeClass.getField(decodeStringA(fieldKey, (byte) nameData[42], (byte) nameData[35])).set(null, checkTime);
                }
                // Compares actual and expected counters exactly as the first check does.
                int secondExpected = ((int[]) secondState[1])[0];
                int secondActual = ((int[]) secondState[0])[0];
                if (secondActual != secondExpected) {
                    new IntegrityViolation(secondActual, secondExpected, 512);
                    Toast.makeText(null, secondActual + ((Integer) null).intValue(), 1).show();
                }
            }
            thirdCheck:
            {
                Object[] thirdState;
                thirdCached:
                {
                    thirdRefresh:
                    {
                        try {
                            // The third check repeats the second check's shape, with a window of
                            // 1924 and its own lookup arguments.
                            long lastCheck = ((Class) ReflectionHelper.lookup(Color.rgb(0, 0, 0)
                                    + 16777252, (char) (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                    164 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)))
                                    .getField(decodeStringA((byte) stringDataB[3], (byte) stringDataB[55], (byte) stringDataB[20])).getLong(null);
                            if (lastCheck == -1L) {
                                break thirdRefresh;
                            }
                            if (lastCheck + 1924L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Cache hit: the stored third-check state is read and recomputation is
                        // skipped.
                        float minVolume = AudioTrack.getMinVolume();
                        thirdState = (Object[]) ((Class) ReflectionHelper.lookup(36
                                - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                (char) View.MeasureSpec.getMode(0), View.MeasureSpec.getMode(0) + 164))
                                .getField(decodeStringA((byte) 86, (byte) 49, (byte) stringDataB[17])).get(null);
                        break thirdCached;
                    }
                    // Recompute path: as in the second check, a Context is obtained from a
                    // reflectively named static getter.
                    long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int holderClassLength = (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1) + 25;
                    int[] holderClassData = {};
                    Object[] holderClassOut = new Object[1];
                    decryptString(holderClassLength, holderClassData, holderClassOut);
                    Class<?> holderClass = Class.forName((String) holderClassOut[0]);
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int getterLength = 18 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
                    int[] getterData = {};
                    Object[] getterOut = new Object[1];
                    decryptString(getterLength, getterData, getterOut);
                    Context context = (Context) holderClass.getMethod((String) getterOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // No context means the third check ends here without comparing anything.
                    if (context == null) {
                        break thirdCheck;
                    }
                    // The check value is derived from this fragment through the same
                    // readEncodedString-named method used by the second check.
                    int checkValue;
                    try {
                        Object[] args = {this};
                        byte classValue = (byte) stringDataC[25];
                        byte classIndex = (byte) classValue;
                        Object[] classOut = new Object[1];
                        readEncodedString(classValue, classIndex, (byte) classIndex, classOut);
                        Class<?> checkClass = Class.forName((String) classOut[0]);
                        byte methodValue = (byte) stringDataC[9];
                        byte methodIndex = (byte) -stringDataC[31];
                        byte methodLength = (byte) stringDataC[25];
                        Object[] methodOut = new Object[1];
                        readEncodedString(methodValue, methodIndex, methodLength, methodOut);
                        checkValue = ((Integer) checkClass.getMethod((String) methodOut[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // State comes from a static method taking a Context and an int, whose name is
                    // decoded here rather than taken from the class used in the second check.
                    try {
                        Object[] args = new Object[2];
                        args[1] = checkValue;
                        args[0] = context;
                        Class stateClass = (Class) ReflectionHelper.lookup(36 - Color.alpha(0),
                                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                163 - TextUtils.lastIndexOf("", '0', 0));
                        byte nameKey = (byte) 83;
                        thirdState = (Object[]) stateClass.getMethod(decodeStringA(nameKey, (byte) (nameKey & 0x3d), (byte) (keyMask & 0x5a)), Context.class,
                                int.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the new state before recording the time, keeping the cache consistent
                    // with its timestamp.
                    float pointLength = PointF.length(0.0F, 0.0F);
                    ((Class) ReflectionHelper.lookup((pointLength > 0.0F ? 1
                            : pointLength == 0.0F ? 0 : -1) + 36, (char) Color.green(0), Color.rgb(0, 0, 0) + 16777380))
                            .getField(decodeStringA((byte) 86, (byte) 49, (byte) stringDataB[17])).set(null, thirdState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class timeClass = (Class) ReflectionHelper.lookup((keyTimeout < 0L
                            ? -1 : keyTimeout == 0L ? 0 : 1) + 35,
                            (char) ExpandableListView.getPackedPositionGroup(0L),
                            164 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                    byte[] nameData = stringDataB;
                    timeClass.getField(decodeStringA((byte) nameData[3], (byte) nameData[55], (byte) nameData[20])).set(null, checkTime);
                }
                // Compares the third check's counters.
                int thirdExpected = ((int[]) thirdState[1])[0];
                int thirdActual = ((int[]) thirdState[0])[0];
                if (thirdActual != thirdExpected) {
                    new IntegrityViolation(thirdActual, thirdExpected, 4);
                    int[] values = new int[thirdActual];
                    int lastIndex = thirdActual - 1;
                    values[lastIndex] = 1;
                    Toast.makeText(null, values[thirdActual * lastIndex % 2 - 1], 1).show();
                }
            }
            Object[] fourthState;
            fourthCached:
            {
                fourthRefresh:
                {
                    // The fourth check needs no Context and so always runs to its comparison
                    // unless an exception is thrown.
                    try {
                        long cpuTime = android.os.Process.getElapsedCpuTime();
                        float complexFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        float scrollFriction = ViewConfiguration.getScrollFriction();
                        Class timeClass = (Class) ReflectionHelper.lookup(37
                                - (cpuTime < 0L ? -1 : cpuTime == 0L ? 0 : 1),
                                (char) (complexFraction > 0.0F ? 1 : complexFraction == 0.0F ? 0 : -1),
                                (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 163);
                        byte keyByte = (byte) stringDataB[17];
                        // Reads the fourth check's cached timestamp; like the others, -1 or an
                        // expired window forces recomputation.
                        long lastCheck = timeClass.getField(decodeStringA(keyByte, (byte) keyByte, (byte) -stringDataB[57])).getLong(null);
                        if (lastCheck == -1L) {
                            break fourthRefresh;
                        }
                        // The fourth check has the longest window in this method: 2030 added to
                        // the cached time.
                        if (lastCheck + 2030L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    Class cacheClass = (Class) ReflectionHelper.lookup(37
                            - (threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1),
                            (char) (ViewConfiguration.getLongPressTimeout() >> 16),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 164);
                    // Cache hit: the field name for the stored state is decoded from keyMask and a
                    // byte of stringDataB.
                    byte nameKey = (byte) (keyMask - 4);
                    byte keyByte = (byte) stringDataB[17];
                    fourthState = (Object[]) cacheClass.getField(decodeStringA(nameKey, keyByte, (byte) (keyByte | 0x1e))).get(null);
                    break fourthCached;
                }
                // The check value again comes from the one-argument static method applied to this
                // fragment.
                int checkValue;
                try {
                    Object[] args = {this};
                    byte classValue = (byte) stringDataC[25];
                    byte classIndex = (byte) classValue;
                    Object[] classOut = new Object[1];
                    readEncodedString(classValue, classIndex, (byte) classIndex, classOut);
                    Class<?> checkClass = Class.forName((String) classOut[0]);
                    byte methodValue = (byte) stringDataC[9];
                    byte methodIndex = (byte) -stringDataC[31];
                    byte methodLength = (byte) stringDataC[25];
                    Object[] methodOut = new Object[1];
                    readEncodedString(methodValue, methodIndex, methodLength, methodOut);
                    checkValue = ((Integer) checkClass.getMethod((String) methodOut[0], Object.class).invoke(null, args)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    // State is produced by a static method taking only the int check value.
                    Object[] args = {checkValue};
                    Class stateClass = (Class) ReflectionHelper.lookup(35
                            - TextUtils.lastIndexOf("", '0', 0), (char) (android.os.Process.myPid() >> 22),
                            android.os.Process.getGidForName("") + 165);
                    byte nameKey = (byte) 83;
                    fourthState = (Object[]) stateClass.getMethod(decodeStringA(nameKey, (byte) (nameKey & 0x3d), (byte) (keyMask & 0x5a)), int.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // Stores the fourth check's state, then its timestamp below, in the same order as
                // the other checks.
                long realtimeNanos = SystemClock.elapsedRealtimeNanos();
                Class cacheClass = (Class) ReflectionHelper.lookup(37
                        - (realtimeNanos < 0L ? -1 : realtimeNanos == 0L ? 0 : 1),
                        (char) (android.os.Process.myPid() >> 22), 164 - (android.os.Process.myPid() >> 22));
                byte nameKey = (byte) (keyMask - 4);
                byte keyByte = (byte) stringDataB[17];
                cacheClass.getField(decodeStringA(nameKey, keyByte, (byte) (keyByte | 0x1e))).set(null, fourthState);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long checkTime = now;
                float complexValue = TypedValue.complexToFloat(0);
                int timeClassKey = (complexValue > 0.0F ? 1 : complexValue == 0.0F ? 0 : -1) + 36;
                char timeClassTag = (char) (ViewConfiguration.getTapTimeout() >> 16);
                float maxVolume = AudioTrack.getMaxVolume();
                Class timeClass = (Class) ReflectionHelper.lookup(timeClassKey, timeClassTag,
                        165 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1));
                byte[] nameData = stringDataB;
                byte dataByte = (byte) nameData[17];
                timeClass.getField(decodeStringA(dataByte, (byte) dataByte, (byte) -nameData[57])).set(null, checkTime);
            }
            // Compares the fourth check's counters.
            int fourthExpected = ((int[]) fourthState[1])[0];
            int fourthActual = ((int[]) fourthState[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthState[2]);
                Toast.makeText(null, fourthActual + ((Integer) null).intValue(), 1).show();
            }
            fifthCheck:
            {
                Object[] fifthState;
                fifthCached:
                {
                    fifthRefresh:
                    {
                        try {
                            // The fifth check's timestamp is read from a field named with
                            // fieldKey, the value set by the second check.
                            long lastCheck = ((Class) ReflectionHelper.lookup(View.MeasureSpec.makeMeasureSpec(0,
                                    0) + 34, (char) (-16777216 - Color.rgb(0, 0, 0)),
                                    (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 200))
                                    .getField(decodeStringA(fieldKey, (byte) stringDataB[42], (byte) stringDataB[35])).getLong(null);
                            if (lastCheck == -1L) {
                                break fifthRefresh;
                            }
                            // A window of 1939 is added to the cached time before comparing with
                            // the current time.
                            if (lastCheck + 1939L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break fifthRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        // Cache hit: the stored fifth-check state is read and recomputation is
                        // skipped.
                        int cacheClassKey = View.MeasureSpec.getSize(0) + 34;
                        long actionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        Class cacheClass = (Class) ReflectionHelper.lookup(cacheClassKey,
                                (char) (1 - (actionKeyTimeout < 0L ? -1 : actionKeyTimeout == 0L ? 0 : 1)),
                                200 - TextUtils.getOffsetAfter("", 0));
                        byte[] nameData = stringDataB;
                        fifthState = (Object[]) cacheClass.getField(decodeStringA((byte) nameData[3], (byte) nameData[55], (byte) nameData[20])).get(null);
                        break fifthCached;
                    }
                    // Recompute path: a Context is obtained through a reflectively named static
                    // getter, exactly as in the second and third checks.
                    int holderClassLength = 25 - TextUtils.indexOf("", '0', 0);
                    int[] holderClassData = {};
                    Object[] holderClassOut = new Object[1];
                    decryptString(holderClassLength, holderClassData, holderClassOut);
                    Class<?> holderClass = Class.forName((String) holderClassOut[0]);
                    int getterLength = 18 - TextUtils.indexOf("", "", 0);
                    int[] getterData = {};
                    Object[] getterOut = new Object[1];
                    decryptString(getterLength, getterData, getterOut);
                    Context context = (Context) holderClass.getMethod((String) getterOut[0]).invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    // Without a context the fifth check, including its failure handling, is
                    // skipped.
                    if (context == null) {
                        break fifthCheck;
                    }
                    int checkValue;
                    try {
                        Object[] args = {this};
                        byte classValue = (byte) stringDataC[25];
                        byte classIndex = (byte) classValue;
                        Object[] classOut = new Object[1];
                        readEncodedString(classValue, classIndex, (byte) classIndex, classOut);
                        Class<?> checkClass = Class.forName((String) classOut[0]);
                        byte methodValue = (byte) stringDataC[9];
                        byte methodIndex = (byte) -stringDataC[31];
                        byte methodLength = (byte) stringDataC[25];
                        Object[] methodOut = new Object[1];
                        readEncodedString(methodValue, methodIndex, methodLength, methodOut);
                        checkValue = ((Integer) checkClass.getMethod((String) methodOut[0], Object.class).invoke(null, args)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // The state method takes three arguments: the context, the check value and the
                    // constant 4. Owner class and method name come from decodeStringB; the first
                    // parameter type is named by readEncodedString with a fixed index of 37.
                    try {
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = checkValue;
                        args[0] = context;
                        byte ownerIndex = (byte) (stringDataA[39] + 1);
                        byte ownerLength = (byte) -stringDataA[39];
                        Class<?> ownerClass = Class.forName(decodeStringB(ownerIndex, ownerLength, (byte) ownerLength));
                        byte methodIndex = (byte) -stringDataA[39];
                        byte methodLength = (byte) (methodIndex - 1);
                        String methodName = decodeStringB(methodIndex, methodLength, (byte) methodLength);
                        Class[] parameterTypes = new Class[3];
                        byte paramValue = (byte) -stringDataC[32];
                        byte paramLength = (byte) stringDataC[9];
                        Object[] paramOut = new Object[1];
                        readEncodedString(paramValue, (short) 37, paramLength, paramOut);
                        parameterTypes[0] = Class.forName((String) paramOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthState = (Object[]) ownerClass.getMethod(methodName, parameterTypes).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Caches the fifth state and then records its timestamp using fieldKey.
                    Class cacheClass = (Class) ReflectionHelper.lookup(34
                            - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                            (char) TextUtils.indexOf("", "", 0, 0), (ViewConfiguration.getEdgeSlop() >> 16) + 200);
                    byte[] nameData = stringDataB;
                    cacheClass.getField(decodeStringA((byte) nameData[3], (byte) nameData[55], (byte) nameData[20])).set(null, fifthState);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    Class timeClass = (Class) ReflectionHelper.lookup((KeyEvent.getMaxKeyCode()
                            >> 16) + 34, (char) (ViewConfiguration.getJumpTapTimeout() >> 16),
                            200 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                    byte[] timeNameData = stringDataB;
                    timeClass.getField(decodeStringA(fieldKey, (byte) timeNameData[42], (byte) timeNameData[35])).set(null, checkTime);
                }
                // Compares the fifth check's counters.
                int fifthExpected = ((int[]) fifthState[1])[0];
                int fifthActual = ((int[]) fifthState[0])[0];
                // On a mismatch, two static methods are applied to the state and their results
                // collected, then a RuntimeException is thrown whose message is the actual
                // counter.
                if (fifthActual != fifthExpected) {
                    List list = new ArrayList<>();
                    Object firstEntry;
                    try {
                        Object[] args = {fifthState};
                        int reportClassKey = (android.os.Process.getThreadPriority(0) + 20 >> 6) + 17;
                        long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                        firstEntry = ((Class) ReflectionHelper.lookup(reportClassKey,
                                (char) (-1 - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1)),
                                View.MeasureSpec.getMode(0) + 1640))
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
                        Object[] args = {fifthState};
                        secondEntry = ((Class) ReflectionHelper.lookup(17
                                - (ViewConfiguration.getScrollBarSize() >> 8),
                                (char) (ViewConfiguration.getScrollBarSize() >> 8),
                                (ViewConfiguration.getTapTimeout() >> 16) + 1640))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    list.add(secondEntry);
                    throw new RuntimeException(String.valueOf(fifthActual));
                }
            }

            // The framework's own onCreate runs only after all five checks have completed.
            super.onCreate(savedInstanceState);

            logLifecycle("lifecycle onCreate : ");

            // Saved state takes precedence over arguments, so flags changed at runtime survive
            // recreation. The keys match those written in onSaveInstanceState, with defaults of
            // true, true and false.
            if (savedInstanceState != null) {
                hasToolbar = savedInstanceState.getBoolean("with_toolbar", true);
                hasNavIcon = savedInstanceState.getBoolean("show_nav_back", true);
                isHome = savedInstanceState.getBoolean("is_home", false);
            } else {
                // On first creation the flags come from the arguments bundle; without arguments
                // the field initialisers stay in effect.
                if (getArguments() != null) {
                    hasToolbar = getArguments().getBoolean("with_toolbar", true);
                    hasNavIcon = getArguments().getBoolean("show_nav_back", true);
                    isHome = getArguments().getBoolean("is_home", false);
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Includes the fragment's toString in the log line, then delegates to inflateFragmentView with
     * the layout given to the constructor.
     */
    @CallSuper
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable final ViewGroup container, final Bundle savedInstanceState) {
        logLifecycle("lifecycle onCreateView : " + this);

        return inflateFragmentView(inflater, container, contentLayoutId);
    }

    /**
     * Adds nothing beyond logging; subclasses bind their views after calling this.
     */
    @CallSuper
    @Override
    public void onViewCreated(final View view, @Nullable final Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        logLifecycle("lifecycle onViewCreated : " + this);

    }

    @CallSuper
    @Override
    public void onStart() {
        super.onStart();

        logLifecycle("lifecycle onStart : ");

    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();

        logLifecycle("lifecycle onResume : ");

    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();

        logLifecycle("lifecycle onPause : ");

    }

    @CallSuper
    @Override
    public void onStop() {
        super.onStop();

        logLifecycle("lifecycle onStop : ");

    }

    /**
     * Clears the menu and listener and drops the toolbar reference so that the destroyed view
     * hierarchy is not held by the fragment. clearMenu must run before toolbar is nulled, because
     * it returns early when toolbar is null.
     */
    @CallSuper
    @Override
    public void onDestroyView() {
        super.onDestroyView();

        logLifecycle("lifecycle onDestroyView : ");

        if (toolbar != null) {
            clearMenu();
            toolbar.setOnClickListener(null);
            toolbar = null;
        }

    }

    /**
     * Writes the three flags under the same keys onCreate reads, so they survive process death and
     * configuration changes.
     */
    @CallSuper
    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putBoolean("with_toolbar", hasToolbar);
        outState.putBoolean("show_nav_back", hasNavIcon);
        outState.putBoolean("is_home", isHome);
    }

    @CallSuper
    @Override
    public void onDestroy() {
        super.onDestroy();

        logLifecycle("lifecycle onDestroy : ");

    }

    @CallSuper
    @Override
    public void onDetach() {
        super.onDetach();

        logLifecycle("lifecycle onDetach : ");

    }


    /**
     * Appends the fragment's toString to the message and logs only when the logLifecycle field is
     * true.
     */
    private void logLifecycle(final String msg) {

        if (logLifecycle) {
            AppLog.debug("", msg + this);
        }

    }

    /**
     * Fetches the translator from the ServiceLocator on every call instead of keeping a reference.
     */
    public Translator getTrHelper() {
        return ServiceLocator.translator();
    }

    public ThemeHelper getThemeHelper() {
        return ThemeHelper.getInstance();
    }

    /**
     * Runs every event in the list regardless of its type.
     */
    public void executeEvents(final List<NavEvent> events, final RenderValues values) {

        executeEvents(events, null, values);

    }

    /**
     * Executes each event whose type matches eventType, or every event when eventType is null. A
     * failing event is logged and the loop moves on to the next one.
     */
    public void executeEvents(final List<NavEvent> events, NavEvent.NavEventType eventType, final RenderValues values) {

        // A null list is a no-op, and null entries inside the list are skipped.
        if (events == null) return;

        for (NavEvent event : events) {
            if (event == null) continue;
            if (eventType == null || event.getType() == eventType) {
                try {
                    // The event target is a template rendered against values before being parsed
                    // as a URI.
                    final String target = TemplateRenderer.render(event.getTarget(), values);
                    final Uri uri = Uri.parse(target);
                    // A target with a scheme, such as an https address, builds the action from
                    // that URL; a target without one builds it from the map stored under "action"
                    // in values.
                    if (uri.getScheme() != null) {
                        NavActionFactory.fromUrl(target).build().execute(this);
                    } else {
                        // The unchecked cast means a non-map "action" value fails only at run
                        // time, and that failure is caught below.
                        NavActionFactory.fromMap((Map<String, Object>) values.get("action")).build().execute(this);
                    }
                } catch (Exception ex) {
                    // The error is logged with its stack trace and the remaining events still run.
                    AppLog.error(TAG, "Unable to execute event!", ex);
                }
            }
        }

    }

    /**
     * Shorthand that clears the toolbar title.
     */
    public void setTitle() {

        setTitle("");

    }

    /**
     * Ignored when there is no toolbar, for example when hasToolbar is false or the view has been
     * destroyed.
     */
    public void setTitle(final String title) {

        if (toolbar != null) {
            toolbar.setTitle(title);
        }

    }


    /**
     * Inflates a layout with a theme overlay: cloneInContext gives a new inflater bound to a
     * ContextThemeWrapper around the activity, so the caller's inflater keeps its original theme.
     */
    protected View inflateThemedView(final ViewGroup container, final LayoutInflater inflater, final int contentLayoutId, final int themeId, boolean attachToParent) {

        final LayoutInflater themedInflater = inflater.cloneInContext(new ContextThemeWrapper(getActivity(), themeId));
        return themedInflater.inflate(contentLayoutId, container, attachToParent);

    }

    /**
     * True only while the fragment is added to an activity and not detached.
     */
    public boolean isActive() {
        return isAdded() && !isDetached();
    }

    /**
     * Returns the theme's default section as a whole; setupToolbarColor reads the navigation_bar
     * entry from this same section.
     */
    protected JsonNode getNavThemeDirectives() {
        final ThemeHelper themeHelper = ThemeHelper.getInstance();
        return themeHelper.getTheme().getDefault();
    }

    /**
     * Hides, but does not remove, the activity's custom action-bar view; it does nothing when
     * there is no activity, action bar or custom view.
     */
    protected void clearCustomActionBar() {

        final AppCompatActivity activity = (AppCompatActivity) getActivity();

        if (activity == null) return;

        final ActionBar actionBar = activity.getSupportActionBar();

        if (actionBar == null || actionBar.getCustomView() == null) return;

        actionBar.getCustomView().setVisibility(View.GONE);

    }

    /**
     * Returns null when the fragment is not attached to an activity.
     */
    public FragmentManager getActivityFragmentManager() {

        return getActivity() == null ? null : getActivity().getSupportFragmentManager();

    }

    /**
     * Returns null without a toolbar. Inflating adds items to the existing menu, so callers that
     * rebuild menus should clear them first.
     */
    protected Menu inflateMenu(final int menuId) {

        if (toolbar == null) return null;

        toolbar.inflateMenu(menuId);
        return toolbar.getMenu();

    }

    /**
     * Removes every item from the toolbar menu; onDestroyView calls this before dropping the
     * toolbar.
     */
    public void clearMenu() {

        if (toolbar == null) return;

        toolbar.getMenu().clear();
    }


    /**
     * Defaults to an empty name; subclasses override it to report their own view name.
     */
    @Override
    public String getViewName() {
        return "";
    }

    /**
     * Records the mode after the superclass has handled the change.
     */
    @Override
    public void onPictureInPictureModeChanged(boolean isInPictureInPictureMode) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode);
        isInPictureInPicture = isInPictureInPictureMode;
    }

    public boolean getIsInPictureInPicture() {
        return isInPictureInPicture;
    }


    /**
     * Holds the key for decryptString; set only by initKeyTable, and each entry is unmasked before
     * use.
     */
    private static int[] cipherKey;

    /**
     * Byte table read by decodeStringB, starting at index times 47 plus 4.
     */
    public static final byte[] stringDataA;

    public static final int stringCountA;

    /**
     * Byte table read by decodeStringA; onCreate also takes many decode arguments from individual
     * entries of it.
     */
    public static final byte[] stringDataB;

    /**
     * Combined by masking or subtraction into several decode arguments inside onCreate.
     */
    public static final int keyMask;

    /**
     * Byte table read by readEncodedString; onCreate takes its decode arguments from entries of it
     * as well.
     */
    private static byte[] stringDataC;

    public static final int stringLimit = 186;

    static {
        // The data tables are assigned before initKeyTable runs, so every static member is set
        // before any instance's onCreate uses them.
        stringDataA = new byte[]{};
        stringCountA = 44;
        stringDataB = new byte[]{};
        keyMask = 60;
        stringDataC = new byte[]{};
        CoreFragment.initKeyTable();
    }

    // Decrypts an embedded string with the block cipher key table and stores it in out[0].
    private static void decryptString(int length, int[] data, Object[] out) {
        // Decrypts data as a sequence of 64-bit blocks, each stored as two ints, using a Feistel
        // structure driven by a copy of cipherKey, then keeps the first length chars.
        CipherState state = new CipherState();
        char[] block = new char[4];
        // Every pair of ints yields four chars, so the output buffer holds two chars per input
        // int, and length must not exceed twice data.length.
        char[] chars = new char[data.length << 1];
        int[] key = cipherKey;
        // The cast to int keeps only the low 32 bits of each XOR, so every key entry is unmasked
        // with the low half of the 64-bit constant.
        if (key != null) {
            int keyLength = key.length;
            int[] unmasked = new int[keyLength];
            for (int i = 0; i < keyLength; i++) {
                unmasked[i] = (int) (key[i] ^ 0x8d2a81b0bb4680ddL);
            }
            key = unmasked;
        }
        // The rounds work on a clone, so the CipherState.mixKey calls below receive roundKeys and
        // never the cipherKey array itself.
        int[] roundKeys = (int[]) key.clone();
        state.index = 0;
        // Each pass consumes two ints, so data must hold an even number of entries or reading
        // data[index + 1] overflows.
        while (state.index < data.length) {
            block[0] = (char) (data[state.index] >> 16);
            block[1] = (char) data[state.index];
            block[2] = (char) (data[state.index + 1] >> 16);
            block[3] = (char) data[state.index + 1];
            // The char splits and recombination rebuild each int from its high and low 16 bits.
            state.left = (block[0] << 16) + block[1];
            state.right = (block[2] << 16) + block[3];
            CipherState.mixKey(roundKeys);
            // Sixteen rounds: left is XORed with the round key, right is XORed with
            // CipherState.roundFunction of left, and the halves swap after every round.
            for (int i = 0; i < 16; i++) {
                state.left ^= roundKeys[i];
                state.right = CipherState.roundFunction(state.left) ^ state.right;
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
            }
            // Undoes the last round's swap before the two final key words are applied.
            int swap = state.left;
            state.left = state.right;
            state.right = swap;
            // The final step uses roundKeys[16] and roundKeys[17], so the key needs at least 18
            // entries.
            state.right ^= roundKeys[16];
            state.left ^= roundKeys[17];
            int finalLeft = state.left;
            int finalRight = state.right;
            block[0] = (char) (state.left >>> 16);
            block[1] = (char) state.left;
            block[2] = (char) (state.right >>> 16);
            block[3] = (char) state.right;
            // mixKey runs on roundKeys before and after each block, so each block is processed
            // with key material that depends on all the blocks before it.
            CipherState.mixKey(roundKeys);
            // The four result chars go to positions index*2 through index*2+3, continuing directly
            // after the previous block's output.
            chars[state.index << 1] = block[0];
            chars[(state.index << 1) + 1] = block[1];
            chars[(state.index << 1) + 2] = block[2];
            chars[(state.index << 1) + 3] = block[3];
            state.index += 2;
        }
        out[0] = new String(chars, 0, length);
    }

    // Decodes an embedded string from the stringDataB table.
    private static String decodeStringA(short index, int value, int length) {
        // Builds length+4 bytes: the first is value+65, and each later byte subtracts the next
        // table byte plus 1, reading stringDataB forward from position 90-index.
        int current = value + 65;
        int position = 90 - index;
        byte[] data = stringDataB;
        int size = length + 4;
        byte[] out = new byte[size];
        int written;
        if (data == null) {
            position++;
            current = size + -current - 1;
            written = 0;
        } else {
            written = 0;
        }
        // Worked example: index 88, value 2 and length 0 give 4 bytes starting at 67 and reading
        // from position 2; a table byte of -3 there makes the second byte 67+3-1 = 69.
        while (true) {
            int next = written + 1;
            out[written] = (byte) current;
            if (next == size) {
                // String(byte[], int) with high byte 0 maps each byte to the char with the same
                // low 8 bits, so negative bytes give chars from 128 to 255.
                return new String(out, 0);
            }
            byte delta = data[position];
            position++;
            // Byte arithmetic wraps, since only the low 8 bits of current are stored in the
            // output.
            current = current + -delta - 1;
            written = next;
        }
    }

    // Decodes an embedded string from the stringDataA table.
    private static String decodeStringB(int index, byte length, int value) {
        // Builds length*43+5 bytes from stringDataA starting at index*47+4; the first byte is
        // 119-value*20 and each later one adds the next table byte plus 3.
        byte[] data = stringDataA;
        int position = index * 47 + 4;
        int size = length * 43 + 5;
        int current = 119 - value * 20;
        byte[] out = new byte[size];
        int last = size - 1;
        int written = 0;
        if (data == null) {
            int previous = position;
            position++;
            current = last + previous + 3;
        }
        // Worked example: index 0, length 0 and value 0 give 5 bytes starting at 119, reading
        // positions 4 to 7; a table byte of 1 at position 4 makes the second byte 119+1+3 = 123.
        while (true) {
            out[written] = (byte) current;
            if (written == last) {
                return new String(out, 0);
            }
            written++;
            byte delta = data[position];
            position++;
            current = current + delta + 3;
        }
    }

    /**
     * Fills cipherKey; the static initialiser calls it after the data tables are set.
     */
    static void initKeyTable() {
        cipherKey = new int[]{};
    }

    // Decodes an embedded string from the stringDataC table and stores it in out[0].
    private static void readEncodedString(byte value, short index, short length, Object[] out) {
        // Builds length*7+16 bytes from stringDataC starting at position 41-index; the first byte
        // is 106-value and each later one subtracts the next table byte plus 4.
        int current = 106 - value;
        int size = length * 7 + 16;
        int position = 41 - index;
        byte[] data = CoreFragment.stringDataC;
        byte[] bytes = new byte[size];
        int last = size - 1;
        int written;
        if (data == null) {
            position++;
            current = last - current - 4;
            written = 0;
        } else {
            written = 0;
        }
        // Worked example: length 0 gives 16 bytes, so 15 table bytes are read; with value 6 the
        // first byte is 100, and a table byte of 2 makes the next one 100-2-4 = 94.
        while (true) {
            bytes[written] = (byte) current;
            int next = written + 1;
            if (written == last) {
                out[0] = new String(bytes, 0);
                return;
            }
            byte delta = data[position];
            position++;
            current = current - delta - 4;
            written = next;
        }
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op at run time, so the original throwable,
        // checked or not, is thrown unchanged; the declared return type lets callers write throw
        // sneakyThrow(t) to satisfy the compiler.
        throw (T) thrown;
    }
}
