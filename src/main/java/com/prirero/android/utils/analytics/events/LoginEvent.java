/*
 * Builds a login analytics event whose LoginProperty carries the activation type, info, state and
 * optional code, but first runs a runtime integrity check on the same path. The check gets an
 * Object[] of check data, either reused from a static cache or computed afresh by a reflective
 * call and then cached together with the time. It compares one int taken from each of two arrays
 * in that data. Every throwable raised along the way escapes the constructor unchanged through
 * rethrow.
 */
package com.prirero.android.utils.analytics.events;

import android.content.Context;
import android.graphics.PointF;
import android.os.SystemClock;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.prirero.android.models.ActivationInfo;
import com.prirero.android.utils.analytics.properties.LoginProperty;

import java.util.ArrayList;
import java.util.List;

import o.ErrorReporter;
import o.MismatchReport;
import o.ReflectionHelper;

public class LoginEvent extends Event implements AnalyticEvent {

    private static final String LOGIN_EVENT = "login_evt";

    /**
     * Delegates with a null code, so the property records no code.
     */
    public LoginEvent(ActivationInfo.Type type, String info, LoginProperty.State state) {
        this(type, info, state, null);
    }

    public LoginEvent(ActivationInfo.Type type, String info, LoginProperty.State state, Integer code) {
        super(LOGIN_EVENT);
        initProperty(type, info, state, code);
    }

    /**
     * The property is set only after the integrity block completes without throwing, or is skipped
     * when no application context exists.
     */
    private void initProperty(ActivationInfo.Type type, String info, LoginProperty.State state, Integer code) {
        try {
            // Runtime integrity check; on a mismatch a report is built and the app is made to crash
            integrityCheck: {
                Object[] checkData;
                dataReady: {
                    recompute: {
                        // Cached check data is reused unless it was never stored or has expired
                        try {
                            // The reflective helper arguments are computed from platform calls.
                            // The class that ReflectionHelper.loadClass resolves holds the cached
                            // check time in its static field IconCompatParcelizer.
                            int cacheClassId = 34 - TextUtils.getCapsMode("", 0, 0);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            long lastCheckTime = ((Class) ReflectionHelper.loadClass(cacheClassId,
                                    (char) (1 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)),
                                    (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 199))
                                    .getField("IconCompatParcelizer").getLong(null);
                            // A stored time of -1 marks the cache as never filled, which forces a
                            // recompute.
                            if (lastCheckTime == -1L) {
                                break recompute;
                            }
                            // elapsedRealtime is in milliseconds, so cached data older than 2047
                            // ms is recomputed. For example, data stored at 10000 is reused until
                            // elapsedRealtime passes 12047.
                            if (lastCheckTime + 2047L < (Long) Class.forName("android.os.SystemClock")
                                    .getDeclaredMethod("elapsedRealtime").invoke(null)) {
                                break recompute;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while reading the cache time becomes a bare
                            // RuntimeException, which aborts construction.
                            throw new RuntimeException();
                        }
                        // On a cache hit, the check data is read from the static field write and
                        // the compute path is skipped.
                        checkData = (Object[]) ((Class) ReflectionHelper.loadClass((android.os.Process.myPid()
                                >> 22) + 34, (char) ExpandableListView.getPackedPositionGroup(0L),
                                200 - (android.os.Process.myTid() >> 22))).getField("write").get(null);
                        break dataReady;
                    }
                    // The application context is obtained from ActivityThread by reflection; if
                    // there is none, the check is skipped entirely and only the property is set.
                    Context context = (Context) Class.forName("android.app.ActivityThread")
                            .getMethod("currentApplication").invoke(null, (Object[]) null);
                    if (context != null) {
                        context = context.getApplicationContext();
                    }
                    if (context == null) {
                        break integrityCheck;
                    }
                    // A null info counts as length 0 in the check call.
                    int infoLength = info != null ? info.length() : 0;
                    try {
                        // The array is filled in reverse, but the call receives (context, info
                        // length, 4) in positional order.
                        Object[] args = new Object[3];
                        args[2] = 4;
                        args[1] = infoLength;
                        args[0] = context;
                        checkData = (Object[]) Class.forName("com.pspdfkit.internal.jni.NativeDocumentSearcherResult")
                                .getMethod("RemoteActionCompatParcelizer", Context.class, int.class, int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps the callee's exceptions, so the cause is rethrown to
                        // surface the original failure; without a cause, the reflection error
                        // itself is thrown.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Stores the fresh data in the static write field and then records the current
                    // time in IconCompatParcelizer, so the next call within the window takes the
                    // cached path.
                    double convertQuartSecToDecDegrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    ((Class) ReflectionHelper.loadClass(34
                            - (convertQuartSecToDecDegrees > 0.0 ? 1 : convertQuartSecToDecDegrees == 0.0 ? 0 : -1),
                            (char) (-1 - TextUtils.lastIndexOf("", '0')),
                            (ViewConfiguration.getJumpTapTimeout() >> 16) + 200)).getField("write").set(null, checkData);
                    long now;
                    try {
                        now = (Long) Class.forName("android.os.SystemClock").getDeclaredMethod("elapsedRealtime")
                                .invoke(null);
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long checkTime = now;
                    ((Class) ReflectionHelper.loadClass(34
                            - (ViewConfiguration.getKeyRepeatTimeout() >> 16),
                            (char) (ViewConfiguration.getDoubleTapTimeout() >> 16), 200 - View.getDefaultSize(0, 0)))
                            .getField("IconCompatParcelizer").set(null, checkTime);
                }
                // checkData[1] supplies the expected value and checkData[0] the actual one, each
                // as element 0 of an int array. A shorter array or a non-int[] entry throws.
                int expectedValue = ((int[]) checkData[1])[0];
                int actualValue = ((int[]) checkData[0])[0];
                if (actualValue != expectedValue) {
                    // Two details are fetched from reflectively loaded static methods given the
                    // check data, with invocation exceptions unwrapped as above.
                    List details = new ArrayList<>();
                    Object firstDetail;
                    try {
                        Object[] args = {checkData};
                        long uptimeMillis = SystemClock.uptimeMillis();
                        firstDetail = ((Class) ReflectionHelper.loadClass(18
                                - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                (char) TextUtils.indexOf("", "", 0),
                                ExpandableListView.getPackedPositionType(0L) + 1640))
                                .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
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
                        Object[] args = {checkData};
                        int classId = 17 - View.MeasureSpec.getMode(0);
                        float length = PointF.length(0.0F, 0.0F);
                        long uptimeMillis = SystemClock.uptimeMillis();
                        secondDetail = ((Class) ReflectionHelper.loadClass(classId,
                                (char) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1),
                                1641 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)))
                                .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    details.add(secondDetail);
                    // Constructed with the actual value, the expected value and the detail count,
                    // which is 2 here.
                    new MismatchReport(actualValue, expectedValue, details.size());
                    // Unboxing the null Integer throws NullPointerException before any Toast is
                    // created, so the property setup below is never reached.
                    Toast.makeText(null, actualValue + ((Integer) null).intValue(), 1).show();
                }
            }

            // Reached when the values match or when the check was skipped.
            LoginProperty loginProperty = new LoginProperty();
            loginProperty.setActivationType(type);
            loginProperty.setInfo(info);
            loginProperty.setState(state);
            loginProperty.setCode(code);
            super.setProperty(loginProperty);
        } catch (Throwable undeclared) {
            // Checked and unchecked throwables alike leave the constructor with their original
            // type.
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as is; the RuntimeException
        // return type only lets callers write "throw" at the call site.
        throw (T) thrown;
    }
}
