package app;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.Bundle;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.pspdfkit.media.MediaUri;
import com.pspdfkit.utils.PdfLog;

import java.util.ArrayList;
import java.util.List;

public class MediaDisplayActivity extends Activity implements MediaViewCallbacks {
    public static final int seedB = 56;
    public static final int seedE = 111;
    public static final int seedMask = 183;
    public static final byte[] tableA = new byte[]{};
    public static final byte[] tableD = new byte[]{};
    private static byte[] baseBytes = new byte[]{};
    private static char[] charTable = new char[]{};
    private ProgressBar progressBar;
    private RelativeLayout rootLayout;
    private View mediaView;
    private MediaUri mediaUri;
    private boolean videoPlaybackEnabled;

    @Override
    public final void onContentLoaded() {
        progressBar.setVisibility(8);
    }

    @Override
    public final void onCloseRequested() {
        finish();
    }

    // Runs several integrity checks before setting up the view. Each check reuses a cached
    // result while its stored timestamp is fresh, otherwise recomputes and stores it.
    @Override
    protected void onCreate(Bundle bundle) {
        try {
            int[] classSetup = {};
            byte[] classLengths = {};
            Object[] classOut = new Object[1];
            decodeChars(false, classSetup, classLengths, classOut);
            String timeClassName = (String) classOut[0];
            int[] methodSetup = {};
            byte[] methodLengths = {};
            Object[] methodOut = new Object[1];
            decodeChars(true, methodSetup, methodLengths, methodOut);
            String timeMethodName = (String) methodOut[0];
            byte timeFieldKey;
            Object[] firstResult;
            firstCheck: {
                firstRefresh: {
                    try {
                        Class holderClass = (Class) ClassResolver.resolveClass((ViewConfiguration.getKeyRepeatTimeout()
                                >> 16) + 3, (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                TextUtils.lastIndexOf("", '0', 0) + 130);
                        timeFieldKey = (byte) 29;
                        long savedTime = holderClass.getField(decodeCharString(timeFieldKey, (byte) tableA[17], (byte) tableA[6])).getLong(null);
                        if (savedTime == -1L) {
                            break firstRefresh;
                        }
                        if (savedTime + 1886L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break firstRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    double quartSeconds = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    Class holderClass = (Class) ClassResolver.resolveClass((quartSeconds
                            > 0.0 ? 1 : quartSeconds == 0.0 ? 0 : -1) + 3,
                            (char) ExpandableListView.getPackedPositionGroup(0L),
                            (byte) KeyEvent.getModifierMetaStateMask() + 130);
                    byte[] table = tableA;
                    firstResult = (Object[]) holderClass.getField(decodeCharString((byte) table[9], (byte) -table[55], (byte) table[17])).get(null);
                    break firstCheck;
                }
                Object checker;
                try {
                    int classIndex = 36 - KeyEvent.getDeadChar(0, 0);
                    char classKey = (char) (3217 - (ViewConfiguration.getMinimumFlingVelocity() >> 16));
                    long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                    checker = ((Class) ClassResolver.resolveClass(classIndex, classKey,
                            (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1) + 234))
                            .getDeclaredConstructor(null).newInstance(null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int checkValue;
                try {
                    Object[] checkArgs = {checker};
                    float origin = PointF.length(0.0F, 0.0F);
                    checkValue = (Integer) ((Class) ClassResolver.resolveClass((origin > 0.0F ? 1
                            : origin == 0.0F ? 0 : -1) + 3, (char) Color.red(0), 177 - AndroidCharacter.getMirror('0')))
                            .getMethod(decodeCharString((byte) 30, (byte) tableA[56], (byte) 86),
                            (Class) ClassResolver.resolveClass(31
                            - TextUtils.lastIndexOf("", '0', 0), (char) View.MeasureSpec.getMode(0),
                            132 - TextUtils.getOffsetAfter("", 0))).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                firstResult = new Object[]{new int[1], new int[1]};
                ((int[]) firstResult[0])[0] = 0;
                ((int[]) firstResult[1])[0] = checkValue;
                long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                float complexZero = TypedValue.complexToFloat(0);
                Class resultHolder = (Class) ClassResolver.resolveClass((zoomTimeout < 0L ? -1
                        : zoomTimeout == 0L ? 0 : 1) + 2,
                        (char) (complexZero > 0.0F ? 1 : complexZero == 0.0F ? 0 : -1),
                        129 - TextUtils.indexOf("", ""));
                byte[] resultTable = tableA;
                resultHolder.getField(decodeCharString((byte) resultTable[9], (byte) -resultTable[55], (byte) resultTable[17])).set(null, firstResult);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long nowBoxed = now;
                Class timeHolder = (Class) ClassResolver.resolveClass(Color.argb(0, 0, 0, 0) + 3,
                        (char) Color.alpha(0), (ViewConfiguration.getPressedStateDuration() >> 16) + 129);
                byte[] fieldTable = tableA;
                timeHolder.getField(decodeCharString(timeFieldKey, (byte) fieldTable[17], (byte) fieldTable[6])).set(null, nowBoxed);
            }
            int firstExpected = ((int[]) firstResult[1])[0];
            int firstActual = ((int[]) firstResult[0])[0];
            if (firstActual != firstExpected) {
                new IntegrityFailure(firstActual, firstExpected, 4096);
                Toast.makeText(null, firstActual / ((firstActual - 1) * firstActual % 2), 0).show();
            }
            secondCheck: {
                Object[] secondResult;
                secondLoaded: {
                    secondRefresh: {
                        try {
                            Class holderClass = (Class) ClassResolver.resolveClass((ViewConfiguration.getTouchSlop()
                                    >> 8) + 36, (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                    164 - Color.red(0));
                            byte nameStart = (byte) tableA[33];
                            byte nameKey = (byte) (nameStart | 0x20);
                            long savedTime = holderClass.getField(decodeCharString(nameStart, nameKey, (byte) (nameKey >>> 1))).getLong(null);
                            if (savedTime == -1L) {
                                break secondRefresh;
                            }
                            if (savedTime + 1934L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break secondRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        int classIndex = 36 - (ViewConfiguration.getKeyRepeatTimeout() >> 16);
                        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                        Class holderClass = (Class) ClassResolver.resolveClass(classIndex,
                                (char) (1 - (elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1)),
                                TextUtils.indexOf("", '0', 0) + 165);
                        byte[] table = tableA;
                        secondResult = (Object[]) holderClass.getField(decodeCharString((byte) table[10], (byte) table[49], (byte) 83)).get(null);
                        break secondLoaded;
                    }
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        int[] contextSetup = {};
                        byte[] contextLengths = {};
                        Object[] contextOut = new Object[1];
                        decodeChars(true, contextSetup, contextLengths, contextOut);
                        Class<?> contextClass = Class.forName((String) contextOut[0]);
                        int[] getterSetup = {};
                        Object[] getterOut = new Object[1];
                        decodeChars(true, getterSetup, null, getterOut);
                        baseContext = (Context) contextClass.getMethod((String) getterOut[0]).invoke(null, (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break secondCheck;
                    }
                    int activityCode;
                    try {
                        Object[] codeArgs = {this};
                        byte codeClassStart = (byte) (seedMask & 0x6d);
                        byte codeClassKey = (byte) baseBytes[25];
                        byte codeClassLength = (byte) baseBytes[2];
                        Object[] codeClassOut = new Object[1];
                        decodeNameString(codeClassStart, codeClassKey, codeClassLength, codeClassOut);
                        Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                        byte codeMethodStart = (byte) -baseBytes[35];
                        byte codeMethodKey = (byte) baseBytes[2];
                        Object[] codeMethodOut = new Object[1];
                        decodeNameString(codeMethodStart, codeMethodKey, (byte) codeMethodKey, codeMethodOut);
                        activityCode = ((Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class).invoke(null, codeArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = activityCode;
                        checkArgs[0] = baseContext;
                        secondResult = (Object[]) ((Class) ClassResolver.resolveClass(35
                                - TextUtils.indexOf("", '0'), (char) View.resolveSize(0, 0),
                                MotionEvent.axisFromString("") + 165))
                                .getMethod(decodeCharString((byte) 30, (byte) tableA[56], (byte) 86), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    float origin = PointF.length(0.0F, 0.0F);
                    float complexZero = TypedValue.complexToFloat(0);
                    Class resultHolder = (Class) ClassResolver.resolveClass(36
                            - (origin > 0.0F ? 1 : origin == 0.0F ? 0 : -1),
                            (char) (complexZero > 0.0F ? 1 : complexZero == 0.0F ? 0 : -1),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 164);
                    byte[] resultTable = tableA;
                    resultHolder.getField(decodeCharString((byte) resultTable[10], (byte) resultTable[49], (byte) 83)).set(null, secondResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long nowBoxed = now;
                    Class timeHolder = (Class) ClassResolver.resolveClass(View.MeasureSpec.makeMeasureSpec(0,
                            0) + 36, (char) TextUtils.getTrimmedLength(""), 163 - ImageFormat.getBitsPerPixel(0));
                    byte nameStart = (byte) tableA[33];
                    byte nameKey = (byte) (nameStart | 0x20);
                    timeHolder.getField(decodeCharString(nameStart, nameKey, (byte) (nameKey >>> 1))).set(null, nowBoxed);
                }
                int secondExpected = ((int[]) secondResult[1])[0];
                int secondActual = ((int[]) secondResult[0])[0];
                if (secondActual != secondExpected) {
                    new IntegrityFailure(secondActual, secondExpected, 512);
                    Toast.makeText(null, secondActual + ((Integer) null).intValue(), 1).show();
                }
            }
            thirdCheck: {
                Object[] thirdResult;
                thirdLoaded: {
                    thirdRefresh: {
                        try {
                            int classIndex = 36 - (KeyEvent.getMaxKeyCode() >> 16);
                            char classKey = (char) KeyEvent.keyCodeFromString("");
                            long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
                            long savedTime = ((Class) ClassResolver.resolveClass(classIndex, classKey,
                                    164 - (packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1)))
                                    .getField(decodeCharString(timeFieldKey, (byte) tableA[17], (byte) tableA[6])).getLong(null);
                            if (savedTime == -1L) {
                                break thirdRefresh;
                            }
                            if (savedTime + 1872L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break thirdRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        thirdResult = (Object[]) ((Class) ClassResolver.resolveClass((ViewConfiguration.getLongPressTimeout()
                                >> 16) + 36, (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                                Color.rgb(0, 0, 0) + 16777380)).getField(decodeCharString((byte) 30, (byte) tableA[56], (byte) 86))
                                .get(null);
                        break thirdLoaded;
                    }
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        int[] contextSetup = {};
                        byte[] contextLengths = {};
                        Object[] contextOut = new Object[1];
                        decodeChars(true, contextSetup, contextLengths, contextOut);
                        Class<?> contextClass = Class.forName((String) contextOut[0]);
                        int[] getterSetup = {};
                        Object[] getterOut = new Object[1];
                        decodeChars(true, getterSetup, null, getterOut);
                        baseContext = (Context) contextClass.getMethod((String) getterOut[0]).invoke(null, (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break thirdCheck;
                    }
                    int activityCode;
                    try {
                        Object[] codeArgs = {this};
                        byte codeClassStart = (byte) (seedMask & 0x6d);
                        byte codeClassKey = (byte) baseBytes[25];
                        byte codeClassLength = (byte) baseBytes[2];
                        Object[] codeClassOut = new Object[1];
                        decodeNameString(codeClassStart, codeClassKey, codeClassLength, codeClassOut);
                        Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                        byte codeMethodStart = (byte) -baseBytes[35];
                        byte codeMethodKey = (byte) baseBytes[2];
                        Object[] codeMethodOut = new Object[1];
                        decodeNameString(codeMethodStart, codeMethodKey, (byte) codeMethodKey, codeMethodOut);
                        activityCode = ((Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class).invoke(null, codeArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[2];
                        checkArgs[1] = activityCode;
                        checkArgs[0] = baseContext;
                        long uptime = SystemClock.uptimeMillis();
                        thirdResult = (Object[]) ((Class) ClassResolver.resolveClass(37
                                - (uptime < 0L ? -1 : uptime == 0L ? 0 : 1),
                                (char) Gravity.getAbsoluteGravity(0, 0), Color.green(0) + 164))
                                .getMethod(decodeCharString((byte) tableA[10], (byte) tableA[49], (byte) 83), Context.class, int.class)
                                .invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long packedChild = ExpandableListView.getPackedPositionForChild(0, 0);
                    float complexZero = TypedValue.complexToFloat(0);
                    ((Class) ClassResolver.resolveClass(35
                            - (packedChild < 0L ? -1 : packedChild == 0L ? 0 : 1),
                            (char) (complexZero > 0.0F ? 1 : complexZero == 0.0F ? 0 : -1),
                            ExpandableListView.getPackedPositionChild(0L) + 165))
                            .getField(decodeCharString((byte) 30, (byte) tableA[56], (byte) 86)).set(null, thirdResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long nowBoxed = now;
                    Class timeHolder = (Class) ClassResolver.resolveClass(36
                            - View.MeasureSpec.makeMeasureSpec(0, 0),
                            (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                            ExpandableListView.getPackedPositionChild(0L) + 165);
                    byte[] fieldTable = tableA;
                    timeHolder.getField(decodeCharString(timeFieldKey, (byte) fieldTable[17], (byte) fieldTable[6])).set(null, nowBoxed);
                }
                int thirdExpected = ((int[]) thirdResult[1])[0];
                int thirdActual = ((int[]) thirdResult[0])[0];
                if (thirdActual != thirdExpected) {
                    new IntegrityFailure(thirdActual, thirdExpected, 4);
                    int[] trap = new int[thirdActual];
                    int lastIndex = thirdActual - 1;
                    trap[lastIndex] = 1;
                    Toast.makeText(null, trap[thirdActual * lastIndex % 2 - 1], 1).show();
                }
            }
            Object[] fourthResult;
            fourthCheck: {
                fourthRefresh: {
                    try {
                        int classIndex = ExpandableListView.getPackedPositionType(0L) + 36;
                        long elapsedNanos = SystemClock.elapsedRealtimeNanos();
                        long savedTime = ((Class) ClassResolver.resolveClass(classIndex,
                                (char) ((elapsedNanos < 0L ? -1 : elapsedNanos == 0L ? 0 : 1) - 1),
                                164 - TextUtils.getTrimmedLength("")))
                                .getField(decodeCharString((byte) tableA[9], (byte) -tableA[55], (byte) tableA[17])).getLong(null);
                        if (savedTime == -1L) {
                            break fourthRefresh;
                        }
                        if (savedTime + 1937L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                            break fourthRefresh;
                        }
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Class holderClass = (Class) ClassResolver.resolveClass(36
                            - KeyEvent.keyCodeFromString(""), (char) View.resolveSize(0, 0),
                            KeyEvent.keyCodeFromString("") + 164);
                    byte[] table = tableA;
                    fourthResult = (Object[]) holderClass.getField(decodeCharString((byte) table[17], (byte) -table[55], (byte) seedB)).get(null);
                    break fourthCheck;
                }
                int activityCode;
                try {
                    Object[] codeArgs = {this};
                    byte codeClassStart = (byte) (seedMask & 0x6d);
                    byte codeClassKey = (byte) baseBytes[25];
                    byte codeClassLength = (byte) baseBytes[2];
                    Object[] codeClassOut = new Object[1];
                    decodeNameString(codeClassStart, codeClassKey, codeClassLength, codeClassOut);
                    Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                    byte codeMethodStart = (byte) -baseBytes[35];
                    byte codeMethodKey = (byte) baseBytes[2];
                    Object[] codeMethodOut = new Object[1];
                    decodeNameString(codeMethodStart, codeMethodKey, (byte) codeMethodKey, codeMethodOut);
                    activityCode = ((Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class).invoke(null, codeArgs)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                try {
                    Object[] checkArgs = {activityCode};
                    float minVolume = AudioTrack.getMinVolume();
                    fourthResult = (Object[]) ((Class) ClassResolver.resolveClass(36
                            - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                            (char) (ViewConfiguration.getWindowTouchSlop() >> 8),
                            (KeyEvent.getMaxKeyCode() >> 16) + 164))
                            .getMethod(decodeCharString((byte) tableA[10], (byte) tableA[49], (byte) 83), int.class).invoke(null, checkArgs);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int classIndex = 35 - android.os.Process.getGidForName("");
                char classKey = (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1);
                long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                Class resultHolder = (Class) ClassResolver.resolveClass(classIndex, classKey,
                        165 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1));
                byte[] resultTable = tableA;
                resultHolder.getField(decodeCharString((byte) resultTable[17], (byte) -resultTable[55], (byte) seedB)).set(null, fourthResult);
                long now;
                try {
                    now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                } catch (Exception e) {
                    throw new RuntimeException();
                }
                Long nowBoxed = now;
                int timeIndex = 36 - Color.red(0);
                long elapsed = SystemClock.elapsedRealtime();
                Class timeHolder = (Class) ClassResolver.resolveClass(timeIndex,
                        (char) (1 - (elapsed < 0L ? -1 : elapsed == 0L ? 0 : 1)),
                        (ViewConfiguration.getDoubleTapTimeout() >> 16) + 164);
                byte[] fieldTable = tableA;
                timeHolder.getField(decodeCharString((byte) fieldTable[9], (byte) -fieldTable[55], (byte) fieldTable[17])).set(null, nowBoxed);
            }
            int fourthExpected = ((int[]) fourthResult[1])[0];
            int fourthActual = ((int[]) fourthResult[0])[0];
            if (fourthActual != fourthExpected) {
                new ArrayList<>().add((String) fourthResult[2]);
                Toast.makeText(null, fourthActual + ((Integer) null).intValue(), 1).show();
            }
            fifthCheck: {
                Object[] fifthResult;
                fifthLoaded: {
                    fifthRefresh: {
                        try {
                            Class holderClass = (Class) ClassResolver.resolveClass(34
                                    - (ViewConfiguration.getMinimumFlingVelocity() >> 16),
                                    (char) TextUtils.getCapsMode("", 0, 0),
                                    (ViewConfiguration.getLongPressTimeout() >> 16) + 200);
                            byte nameStart = (byte) tableA[33];
                            byte nameKey = (byte) (nameStart | 0x20);
                            long savedTime = holderClass.getField(decodeCharString(nameStart, nameKey, (byte) (nameKey >>> 1))).getLong(null);
                            if (savedTime == -1L) {
                                break fifthRefresh;
                            }
                            if (savedTime + 1967L < ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue()) {
                                break fifthRefresh;
                            }
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Class holderClass = (Class) ClassResolver.resolveClass(34
                                - TextUtils.getOffsetBefore("", 0), (char) TextUtils.getTrimmedLength(""),
                                200 - View.MeasureSpec.getSize(0));
                        byte[] table = tableA;
                        fifthResult = (Object[]) holderClass.getField(decodeCharString(timeFieldKey, (byte) table[17], (byte) table[6])).get(null);
                        break fifthLoaded;
                    }
                    Context baseContext = getBaseContext();
                    if (baseContext == null) {
                        int[] contextSetup = {};
                        byte[] contextLengths = {};
                        Object[] contextOut = new Object[1];
                        decodeChars(true, contextSetup, contextLengths, contextOut);
                        Class<?> contextClass = Class.forName((String) contextOut[0]);
                        int[] getterSetup = {};
                        Object[] getterOut = new Object[1];
                        decodeChars(true, getterSetup, null, getterOut);
                        baseContext = (Context) contextClass.getMethod((String) getterOut[0]).invoke(null, (Object[]) null);
                    }
                    if (baseContext != null) {
                        baseContext = baseContext.getApplicationContext();
                    }
                    if (baseContext == null) {
                        break fifthCheck;
                    }
                    int activityCode;
                    try {
                        Object[] codeArgs = {this};
                        byte codeClassStart = (byte) (seedMask & 0x6d);
                        byte codeClassKey = (byte) baseBytes[25];
                        byte codeClassLength = (byte) baseBytes[2];
                        Object[] codeClassOut = new Object[1];
                        decodeNameString(codeClassStart, codeClassKey, codeClassLength, codeClassOut);
                        Class<?> codeClass = Class.forName((String) codeClassOut[0]);
                        byte codeMethodStart = (byte) -baseBytes[35];
                        byte codeMethodKey = (byte) baseBytes[2];
                        Object[] codeMethodOut = new Object[1];
                        decodeNameString(codeMethodStart, codeMethodKey, (byte) codeMethodKey, codeMethodOut);
                        activityCode = ((Integer) codeClass.getMethod((String) codeMethodOut[0], Object.class).invoke(null, codeArgs)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    try {
                        Object[] checkArgs = new Object[3];
                        checkArgs[2] = 4;
                        checkArgs[1] = activityCode;
                        checkArgs[0] = baseContext;
                        byte dataStart = (byte) tableD[32];
                        byte dataKey = (byte) tableD[8];
                        Class<?> checkClass = Class.forName(decodeDataString(dataStart, dataKey, (byte) (dataKey - 1)));
                        String checkMethodName = decodeDataString((byte) 31, (byte) (tableD[8] - 1), (byte) tableD[8]);
                        Class[] parameterTypes = new Class[3];
                        byte typeStart = (byte) baseBytes[25];
                        byte typeKey = (byte) -baseBytes[32];
                        byte typeLength = (byte) baseBytes[25];
                        Object[] typeOut = new Object[1];
                        decodeNameString(typeStart, typeKey, typeLength, typeOut);
                        parameterTypes[0] = Class.forName((String) typeOut[0]);
                        parameterTypes[1] = int.class;
                        parameterTypes[2] = int.class;
                        fifthResult = (Object[]) checkClass.getMethod(checkMethodName, parameterTypes).invoke(null, checkArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int classIndex = 34 - (ViewConfiguration.getScrollDefaultDelay() >> 16);
                    long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    Class resultHolder = (Class) ClassResolver.resolveClass(classIndex,
                            (char) (1 - (actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1)),
                            KeyEvent.normalizeMetaState(0) + 200);
                    byte[] resultTable = tableA;
                    resultHolder.getField(decodeCharString(timeFieldKey, (byte) resultTable[17], (byte) resultTable[6])).set(null, fifthResult);
                    long now;
                    try {
                        now = ((Long) Class.forName(timeClassName).getDeclaredMethod(timeMethodName).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long nowBoxed = now;
                    Class timeHolder = (Class) ClassResolver.resolveClass(TextUtils.lastIndexOf("", '0')
                            + 35, (char) TextUtils.indexOf("", "", 0),
                            (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 200);
                    byte nameStart = (byte) tableA[33];
                    byte nameKey = (byte) (nameStart | 0x20);
                    timeHolder.getField(decodeCharString(nameStart, nameKey, (byte) (nameKey >>> 1))).set(null, nowBoxed);
                }
                int fifthExpected = ((int[]) fifthResult[1])[0];
                int fifthActual = ((int[]) fifthResult[0])[0];
                if (fifthActual != fifthExpected) {
                    List details = new ArrayList<>();
                    Object firstDetail;
                    try {
                        Object[] detailArgs = {fifthResult};
                        double quartSeconds = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                        firstDetail = ((Class) ClassResolver.resolveClass((quartSeconds
                                > 0.0 ? 1 : quartSeconds == 0.0 ? 0 : -1) + 17,
                                (char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                -16775576 - Color.rgb(0, 0, 0)))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, detailArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(firstDetail);
                    Object secondDetail;
                    try {
                        Object[] detailArgs = {fifthResult};
                        secondDetail = ((Class) ClassResolver.resolveClass(Color.argb(0, 0, 0, 0) + 17,
                                (char) (TextUtils.lastIndexOf("", '0', 0, 0) + 1),
                                1640 - (ViewConfiguration.getKeyRepeatTimeout() >> 16)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, detailArgs);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(secondDetail);
                    throw new RuntimeException(String.valueOf(fifthActual));
                }
            }
            super.onCreate(bundle);
            setContentView(2131624275);
            mediaUri = (MediaUri) getIntent().getParcelableExtra("");
            videoPlaybackEnabled = getIntent().getBooleanExtra("PSPDFKit.VideoPlaybackEnabled", false);
            rootLayout = (RelativeLayout) findViewById(com.lpl.lpleventsv2.R.id.pspdf__media_dialog_root);
            progressBar = (ProgressBar) findViewById(com.lpl.lpleventsv2.R.id.pspdf__loading_progress);
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    @Override
    protected void onDestroy() {
        View view = mediaView;
        if (view instanceof WebMediaView) {
            ((WebMediaView) view).destroy();
        }

        mediaView = null;
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (mediaView != null) {
            return;
        }
        switch (mediaUri.write) {
            case GALLERY: {
                GalleryMediaView galleryView = new GalleryMediaView(this);
                galleryView.setMediaViewListener(this);
                galleryView.setSource(mediaUri.IconCompatParcelizer);
                mediaView = galleryView;
                break;
            }
            case VIDEO_YOUTUBE:
                if (!videoPlaybackEnabled) {
                    finish();
                    return;
                }
                // Video playback is allowed: falls through to the web view.
            case WEB:
                try {
                    WebMediaView webView = new WebMediaView(this);
                    String url = mediaUri.IconCompatParcelizer;
                    if (!url.startsWith("http://")) {
                        if (!url.startsWith("https://")) {
                            StringBuilder builder = new StringBuilder();
                            builder.append("http://");
                            builder.append(url);
                            url = builder.toString();
                        }
                    }

                    webView.loadUrl(url);
                    webView.setMediaViewListener(this);
                    mediaView = webView;
                } catch (Throwable e) {
                    PdfLog.w("PSPDFKit.ActionResolver", e, "Can't initialize WebView for media display.");
                    finish();
                    return;
                }

                break;
            default:
                finish();
                return;
        }

        View view = mediaView;
        if (view != null) {
            view.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
            rootLayout.addView(mediaView, 0);
        }
    }

    // Decodes a string from charTable as described by setup {offset, length, key, rotation} into out[0].
    private static void decodeChars(boolean reverse, int[] setup, byte[] lengths, Object[] out) {
        LoopCounter param = new LoopCounter();
        final int offset = setup[0];
        final int length = setup[1];
        final int key = setup[2];
        final int rotation = setup[3];
        char[] buffer = charTable;
        if (buffer != null) {
            int i = buffer.length;
            char[] tmp = new char[i];
            int j = 0;
            while (j < i) {
                tmp[j] = (char) (int) (buffer[j] ^ 0xbb53aef1dc744119L);
                j++;
            }

            buffer = tmp;
        }

        char[] lengths2 = new char[length];
        System.arraycopy(buffer, offset, lengths2, 0, length);
        char[] decrypted;
        if (lengths == null) {
            decrypted = lengths2;
        } else {
            decrypted = new char[length];
            param.index = 0;
            char temp2 = '\u0000';

            while (param.index < length) {
                if (lengths[param.index] == 1) {
                    decrypted[param.index] = (char) ((lengths2[param.index] << 1) + 1 - temp2);
                } else {
                    decrypted[param.index] = (char) ((lengths2[param.index] << 1) - temp2);
                }

                temp2 = decrypted[param.index];
                param.index++;
            }
        }

        char[] blocks;
        if (rotation > 0) {
            blocks = new char[length];
            System.arraycopy(decrypted, 0, blocks, 0, length);
            System.arraycopy(blocks, 0, decrypted, length - rotation, rotation);
            System.arraycopy(blocks, rotation, decrypted, 0, length - rotation);
        }

        if (reverse) {
            blocks = new char[length];
            param.index = 0;

            while (param.index < length) {
                blocks[param.index] = decrypted[length - param.index - 1];
                param.index++;
            }

            decrypted = blocks;
        }

        if (key > 0) {
            param.index = 0;

            while (param.index < length) {
                decrypted[param.index] = (char) (decrypted[param.index] - setup[2]);
                param.index++;
            }
        }

        out[0] = new String(decrypted);
    }

    // Builds a string from running sums over tableA.
    private static String decodeCharString(final short lengthSeed, final byte valueSeed, final short indexSeed) {
        int keyIndex = 90 - indexSeed;
        int value = 119 - valueSeed;
        int resultLength = 34 - lengthSeed;
        byte[] buffer = tableA;
        byte[] result = new byte[resultLength];
        int i;
        if (buffer == null) {
            i = 0;
            keyIndex++;
            value = resultLength + value - 1;
        } else {
            i = 0;
        }

        while (true) {
            result[i] = (byte) value;
            if (++i == resultLength) {
                return new String(result, 0);
            }

            byte step = buffer[keyIndex];
            keyIndex++;
            value = value + step - 1;
        }
    }

    // Builds a string from running differences over tableD.
    private static String decodeDataString(int index, byte xorKey, short multiplier) {
        byte[] buffer = tableD;
        int value = 119 - xorKey * 8;
        int key = index + 4;
        int resultLength = 33 - multiplier * 28;
        byte[] result = new byte[resultLength];
        int i;
        if (buffer == null) {
            value = -key + resultLength;
            i = 0;
        } else {
            i = 0;
        }

        while (true) {
            result[i] = (byte) value;
            key++;
            if (++i == resultLength) {
                return new String(result, 0);
            }

            value = -buffer[key] + value;
        }
    }

    // Builds a string from running differences over baseBytes into out[0].
    private static void decodeNameString(short first, byte second, short third, Object[] out) {
        int resultLength = 23 - third * 7;
        int key = 106 - second;
        byte[] buffer = baseBytes;
        int keyIndex = first + 4;
        byte[] result = new byte[resultLength];
        int i;
        if (buffer == null) {
            int previousIndex = keyIndex;
            keyIndex++;
            key = previousIndex - resultLength - 4;
            i = 0;
        } else {
            i = 0;
        }

        while (true) {
            result[i] = (byte) key;
            if (++i == resultLength) {
                out[0] = new String(result, 0);
                return;
            }

            byte step = buffer[keyIndex];
            keyIndex++;
            key = key - step - 4;
        }
    }

    @Override
    public void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    @Override
    public Context getApplicationContext() {
        return super.getApplicationContext();
    }

    @Override
    public Context getBaseContext() {
        return super.getBaseContext();
    }

    @Override
    public Resources getResources() {
        return super.getResources();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    // Rethrows a checked throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
