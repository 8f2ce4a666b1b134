/*
 * Builds the sample description for one media track of an MP4-style container from an Android
 * MediaFormat. The constructor branches on the audio flag. A video track gets a visual sample
 * entry, plus an AVC configuration record when the MIME type is video/avc. An audio track gets an
 * audio sample entry that carries an elementary stream descriptor serialized by hand. Either entry
 * is then registered with the track's own SampleMuxer. Before the audio descriptor is built, two
 * reflective state lookups run; each caches an array and a timestamp in static fields of classes
 * resolved at run time, and getSampleSizes exposes the size list that only video tracks allocate.
 */
package o;

import android.content.Context;
import android.graphics.Color;
import android.media.AudioTrack;
import android.media.MediaFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.camera.camera2.Camera2Config;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * One instance describes one track, and the constructor sets up all of its state.
 */
public final class SampleHeaderWriter {
    /**
     * The track duration is zero after construction; no shown method accumulates it.
     */
    long durationValue = 0;

    int height = 0;

    int width = 0;

    /**
     * The constructor adds one value here, the same number it stores in codecTag: 3015 for video,
     * 1024 for audio.
     */
    ArrayList<Long> headerValues;

    ArrayList<PendingInfo> pendingInfos = new ArrayList<>();

    /**
     * Holds the handler-type code, "vide" for video tracks and "soun" for audio tracks.
     */
    String fourcc = null;

    boolean enabled = true;

    SampleMuxer muxer = null;

    /**
     * Holds the time units per second for the track: fixed at 90000 for video, taken from the
     * format's sample rate for audio.
     */
    int sampleRate;

    /**
     * Allocated empty only on the video path; it stays null for audio, which makes getSampleSizes
     * return null.
     */
    LinkedList<Integer> sampleSizes = null;

    long codecTag = 0L;

    long trackId = 0L;

    Date createdAt = new Date();

    /**
     * Set to 1.0 for audio and left at 0 for video.
     */
    float volume = 0f;

    /**
     * Holds a VideoSampleSink or an AudioSampleSink, chosen by the track kind passed to the
     * constructor.
     */
    SampleSink sink = null;

    public static final int keyB;

    public static final int keyE;

    public static final byte[] stringTableA;

    public static final byte[] stringTableD = {};

    /**
     * Maps a sample rate in Hz to the 4-bit sampling frequency index written into the audio
     * specific config; the static block fills it with twelve rates, from 96000 at index 0 down to
     * 8000 at index 11.
     */
    private static Map<Integer, Integer> SAMPLE_RATE_INDEX = new HashMap<Integer, Integer>();

    // Decodes a string from stringTableD
    private static String decodeStringD(int offsetSeed, short lengthSeed, short valueSeed) {
        // Builds a string of lengthSeed*26+28 bytes. The first byte is valueSeed*17+82 cast to
        // byte, and each later byte adds table[position]-2 to the running value. Position starts
        // at 30-offsetSeed*27 and advances once per byte. For example, seeds of 0, 0, 0 give 28
        // bytes that start from value 82 and read table entries 31 through 57.
        int position = 30 - offsetSeed * 27;
        int value = valueSeed * 17 + 82;
        int length = lengthSeed * 26 + 28;
        byte[] table = stringTableD;
        byte[] result = new byte[length];
        int index = -1;
        int last = length - 1;
        // When the table is null, the first byte comes from the last index and the start position
        // instead of from valueSeed.
        if (table == null) {
            value = last + position - 2;
            index = -1;
        }
        while (true) {
            index++;
            result[index] = (byte) value;
            position++;
            if (index == last) {
                // new String(bytes, 0) is the hibyte constructor: each char is the byte's unsigned
                // value with a zero high byte, so no charset takes part.
                return new String(result, 0);
            }
            value = value + table[position] - 2;
        }
    }

    /**
     * trackNumber becomes trackId. For video, mediaFormat must hold width and height; for audio,
     * it must hold sample-rate and channel-count, because getInteger throws when a key is absent.
     * Any throwable from the body is rethrown unchanged through sneakyThrow, not wrapped.
     */
    public SampleHeaderWriter(int trackNumber, MediaFormat mediaFormat, boolean isAudio) throws Exception {
        try {
            ArrayList<Long> values = new ArrayList<>();
            this.headerValues = values;
            this.durationValue = 0L;
            this.enabled = true;
            this.trackId = trackNumber;
            // These boxed constants are reused as values passed to ElementData creation and as
            // arguments to the reflective calls below.
            Integer minusOne = -1;
            Integer zero = 0;
            if (!isAudio) {
                // For video, the timescale is fixed at 90000 whatever the format's frame rate.
                values.add(3015L);
                this.codecTag = 3015L;
                this.width = mediaFormat.getInteger("width");
                this.height = mediaFormat.getInteger("height");
                this.sampleRate = 90000;
                this.sampleSizes = new LinkedList<>();
                this.fourcc = "vide";
                this.sink = new VideoSampleSink();
                this.muxer = new SampleMuxer();
                String mimeType = mediaFormat.getString("mime");
                // Only video/avc gets a codec configuration box. video/mp4v gets a bare visual
                // entry, and any other MIME type adds no sample entry to the muxer.
                if ("video/avc".equals(mimeType)) {
                    TrackConfig videoTrackConfig = new TrackConfig("");
                    videoTrackConfig.initialize();
                    // The visual entry gets 24-bit depth, one frame per sample, 72 dpi in both
                    // directions, and the track's pixel size.
                    videoTrackConfig.depth = 24;
                    videoTrackConfig.frameCount = 1;
                    videoTrackConfig.horizontalResolution = 72.0;
                    videoTrackConfig.verticalResolution = 72.0;
                    videoTrackConfig.width = this.width;
                    videoTrackConfig.height = this.height;
                    SampleAnnotations sampleAnnotations = new SampleAnnotations();
                    // Parameter sets are copied only when the format returns a buffer; otherwise
                    // the record carries just the fixed fields set below.
                    if (mediaFormat.getByteBuffer("") != null) {
                        ArrayList spsList = new ArrayList<>();
                        ByteBuffer spsBuffer = mediaFormat.getByteBuffer("");
                        ((Buffer) spsBuffer).position(4);
                        byte[] spsBytes = new byte[spsBuffer.remaining()];
                        spsBuffer.get(spsBytes);
                        spsList.add(spsBytes);
                        ArrayList ppsList = new ArrayList<>();
                        ByteBuffer ppsBuffer = mediaFormat.getByteBuffer("");
                        ((Buffer) ppsBuffer).position(4);
                        byte[] ppsBytes = new byte[ppsBuffer.remaining()];
                        ppsBuffer.get(ppsBytes);
                        ppsList.add(ppsBytes);
                        // Each record field follows the same steps: create an ElementData naming
                        // the field part and its new value, run BoxWriter.prepare and check on it,
                        // then assign the field directly.
                        ElementData spsData = ElementData$Companion.create(SampleAnnotations.sequenceParameterSetsPart,
                                sampleAnnotations, sampleAnnotations, spsList);
                        BoxWriter.prepare();
                        BoxWriter.check(spsData);
                        sampleAnnotations.record.sequenceParameterSets = spsList;
                        ElementData ppsData = ElementData$Companion.create(SampleAnnotations.pictureParameterSetsPart,
                                sampleAnnotations, sampleAnnotations, ppsList);
                        BoxWriter.prepare();
                        BoxWriter.check(ppsData);
                        sampleAnnotations.record.pictureParameterSets = ppsList;
                    }
                    // Profile 100 is H.264 High profile and level_idc 13 is level 1.3; both are
                    // fixed here rather than read from the parameter sets.
                    ElementData levelData = ElementData$Companion.create(SampleAnnotations.levelIndicationPart,
                            sampleAnnotations, sampleAnnotations, 13);
                    BoxWriter.prepare();
                    BoxWriter.check(levelData);
                    sampleAnnotations.record.levelIndication = 13;
                    ElementData profileData = ElementData$Companion.create(SampleAnnotations.profileIndicationPart,
                            sampleAnnotations, sampleAnnotations, 100);
                    BoxWriter.prepare();
                    BoxWriter.check(profileData);
                    sampleAnnotations.record.profileIndication = 100;
                    // The luma depth, chroma depth and chroma format fields are all stored as -1.
                    ElementData lumaData = ElementData$Companion.create(SampleAnnotations.bitDepthLumaPart,
                            sampleAnnotations, sampleAnnotations, minusOne);
                    BoxWriter.prepare();
                    BoxWriter.check(lumaData);
                    sampleAnnotations.record.bitDepthLumaMinus8 = -1;
                    ElementData chromaData = ElementData$Companion.create(SampleAnnotations.bitDepthChromaPart,
                            sampleAnnotations, sampleAnnotations, minusOne);
                    BoxWriter.prepare();
                    BoxWriter.check(chromaData);
                    sampleAnnotations.record.bitDepthChromaMinus8 = -1;
                    ElementData chromaFormatData = ElementData$Companion.create(SampleAnnotations.chromaFormatPart,
                            sampleAnnotations, sampleAnnotations, minusOne);
                    BoxWriter.prepare();
                    BoxWriter.check(chromaFormatData);
                    sampleAnnotations.record.chromaFormat = -1;
                    ElementData versionData = ElementData$Companion.create(SampleAnnotations.configurationVersionPart,
                            sampleAnnotations, sampleAnnotations, 1);
                    BoxWriter.prepare();
                    BoxWriter.check(versionData);
                    sampleAnnotations.record.configurationVersion = 1;
                    // A lengthSizeMinusOne of 3 declares four-byte NAL unit length fields, so
                    // samples for this track need four-byte length prefixes.
                    ElementData lengthSizeData = ElementData$Companion.create(SampleAnnotations.lengthSizePart,
                            sampleAnnotations, sampleAnnotations, 3);
                    BoxWriter.prepare();
                    BoxWriter.check(lengthSizeData);
                    sampleAnnotations.record.lengthSizeMinusOne = 3;
                    ElementData compatibilityData = ElementData$Companion.create(SampleAnnotations.profileCompatibilityPart,
                            sampleAnnotations, sampleAnnotations, zero);
                    BoxWriter.prepare();
                    BoxWriter.check(compatibilityData);
                    sampleAnnotations.record.profileCompatibility = 0;
                    // The configuration is attached as a child of the visual entry before the
                    // entry is registered, so the muxer receives it complete.
                    videoTrackConfig.addBox(sampleAnnotations);
                    this.muxer.addSampleEntry(videoTrackConfig);
                } else {
                    boolean isMp4v = mimeType.equals("video/mp4v");
                    if (isMp4v) {
                        TrackConfig trackConfig = new TrackConfig("");
                        trackConfig.initialize();
                        trackConfig.depth = 24;
                        trackConfig.frameCount = 1;
                        trackConfig.horizontalResolution = 72.0;
                        trackConfig.verticalResolution = 72.0;
                        trackConfig.width = this.width;
                        trackConfig.height = this.height;
                        SampleMuxer sampleMuxer2 = this.muxer;
                        sampleMuxer2.addSampleEntry(trackConfig);
                    }
                }
            } else {
                // For audio, the codec tag is 1024, the volume is full, and the timescale comes
                // from the format's sample rate.
                values.add(1024L);
                this.codecTag = 1024L;
                this.volume = 1.0f;
                this.sampleRate = mediaFormat.getInteger("sample-rate");
                this.fourcc = "soun";
                this.sink = new AudioSampleSink();
                this.muxer = new SampleMuxer();
                // The entry's sampleSize is set to 16 after initialize has run.
                AudioConfig audioConfig = new AudioConfig("");
                audioConfig.channelCount = mediaFormat.getInteger("channel-count");
                audioConfig.sampleRate = mediaFormat.getInteger("sample-rate");
                audioConfig.initialize();
                audioConfig.sampleSize = 16;
                // boxOutput will carry the serialized descriptor bytes; movieBox holds the
                // descriptor fields whose values drive that serialization.
                BoxOutput boxOutput = new BoxOutput();
                MovieBox movieBox = new MovieBox();
                // Cached state is reloaded when its timestamp is unset or too old
                Object[] firstState;
                // A break to firstRefresh enters the refresh path, and a break to firstLoaded
                // skips it once a cached array has been read. The refresh window is 1894 clock
                // units. With a stored timestamp of 1000, a clock reading of 2900 refreshes
                // because 1000 + 1894 = 2894 < 2900, while a reading of 2894 keeps the cache.
                firstLoaded: {
                    firstRefresh: {
                        try {
                            int classSeed = 35 - TextUtils.indexOf("", '0');
                            char classKey = (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            // The class whose static fields hold the timestamp and the state is
                            // chosen by ClassResolver.resolve from three arguments computed at run
                            // time.
                            Class stateClass = (Class) ClassResolver.resolve(classSeed, classKey,
                                    (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1) + 163);
                            byte first = (byte) stringTableA[31];
                            byte second = (byte) stringTableA[15];
                            // This static long field holds the time of the last refresh, with -1
                            // meaning no refresh has happened yet.
                            long timestamp = stateClass.getField(decodeStringA(first, second, (byte) second)).getLong(null);
                            if (timestamp == -1L) {
                                break firstRefresh;
                            }
                            byte[] classNameData = {};
                            int classNameSeed = View.MeasureSpec.getSize(0) + 127;
                            Object[] classNameOut = new Object[1];
                            // decodeString writes its result into slot 0 of the out array; that
                            // name selects the class whose no-argument static method supplies the
                            // current time.
                            MovieBox.decodeString(null, classNameData, classNameSeed, null, classNameOut);
                            Class<?> clockClass = Class.forName((String) classNameOut[0]);
                            byte[] methodNameData = {};
                            int methodNameSeed = -16777089 - Color.rgb(0, 0, 0);
                            Object[] methodNameOut = new Object[1];
                            MovieBox.decodeString(null, methodNameData, methodNameSeed, null, methodNameOut);
                            if (timestamp + 1894L < ((Long) clockClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue()) {
                                break firstRefresh;
                            }
                        } catch (Exception e) {
                            // Any reflection failure while checking freshness becomes a bare
                            // RuntimeException, dropping the original exception and its message.
                            throw new RuntimeException();
                        }
                        // On a fresh cache, the stored Object[] is read from a static field of the
                        // resolved class and both labeled blocks are left.
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        float minVolume = AudioTrack.getMinVolume();
                        Class cachedClass = (Class) ClassResolver.resolve(36
                                - (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1),
                                (char) (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1),
                                (ViewConfiguration.getScrollDefaultDelay() >> 16) + 164);
                        byte first = (byte) stringTableA[15];
                        byte second = (byte) first;
                        firstState = (Object[]) cachedClass.getField(decodeStringA(first, second, (byte) (second | 0x53))).get(null);
                        break firstLoaded;
                    }
                    // On refresh, a static method that takes one int is invoked with zero to
                    // produce the new state array.
                    try {
                        Object[] args = {zero};
                        long threadTime = SystemClock.currentThreadTimeMillis();
                        firstState = (Object[]) ((Class) ClassResolver.resolve((threadTime
                                < -1L ? -1 : threadTime == -1L ? 0 : 1) + 35,
                                (char) (TextUtils.lastIndexOf("", '0', 0) + 1),
                                164 - View.MeasureSpec.makeMeasureSpec(0, 0)))
                                .getMethod(decodeStringA((byte) stringTableA[6], (byte) (stringTableA[28] - 1), (byte) 50), int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        // Reflection wraps the invoked method's own exception in an
                        // InvocationTargetException, so rethrowing getCause surfaces the original.
                        // Failures without a cause are rethrown as they are.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    long keyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int classSeed = 37 - (keyTimeout < 0L ? -1 : keyTimeout == 0L ? 0 : 1);
                    char classKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                    long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                    Class stateClass = (Class) ClassResolver.resolve(classSeed, classKey,
                            (zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1) + 163);
                    byte first = (byte) stringTableA[15];
                    byte second = (byte) first;
                    // The new state is stored before the timestamp, so a failure while reading the
                    // clock leaves the new state paired with the old time.
                    stateClass.getField(decodeStringA(first, second, (byte) (second | 0x53))).set(null, firstState);
                    long now;
                    try {
                        byte[] classNameData = {};
                        long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
                        int classNameSeed = (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 127;
                        Object[] classNameOut = new Object[1];
                        MovieBox.decodeString(null, classNameData, classNameSeed, null, classNameOut);
                        Class<?> clockClass = Class.forName((String) classNameOut[0]);
                        byte[] methodNameData = {};
                        int methodNameSeed = 127 - View.MeasureSpec.getSize(0);
                        Object[] methodNameOut = new Object[1];
                        MovieBox.decodeString(null, methodNameData, methodNameSeed, null, methodNameOut);
                        now = ((Long) clockClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue();
                    } catch (Exception e) {
                        throw new RuntimeException();
                    }
                    Long timestamp = now;
                    int timeClassSeed = 36 - (ViewConfiguration.getKeyRepeatDelay() >> 16);
                    long threadTime = SystemClock.currentThreadTimeMillis();
                    Class timeClass = (Class) ClassResolver.resolve(timeClassSeed,
                            (char) ((threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1) - 1),
                            164 - ExpandableListView.getPackedPositionType(0L));
                    byte[] table = stringTableA;
                    byte timeFirst = (byte) table[31];
                    byte timeSecond = (byte) table[15];
                    // Recording this refresh time lets a later construction within 1894 units
                    // reuse the cached array.
                    timeClass.getField(decodeStringA(timeFirst, timeSecond, (byte) timeSecond)).set(null, timestamp);
                }
                // Slots 0 and 1 of the state array each hold an int array, and their first
                // elements are compared; slot 2 is read as a String only when they differ.
                int firstExpected = ((int[]) firstState[1])[0];
                int firstActual = ((int[]) firstState[0])[0];
                if (firstActual != firstExpected) {
                    new ArrayList<>().add((String) firstState[2]);
                    int[] markers = new int[firstActual];
                    int lastIndex = firstActual - 1;
                    markers[lastIndex] = 1;
                    Toast.makeText(null, markers[firstActual * lastIndex % 2 - 1], 1).show();
                }
                // secondCheck is left early when no application Context is available, which skips
                // the second comparison.
                secondCheck: {
                    Object[] secondState;
                    secondLoaded: {
                        // The same freshness rule applies as in the first lookup, but with a
                        // window of 2045: a timestamp of 1000 is reused while the clock reads at
                        // most 3045.
                        secondRefresh: {
                            try {
                                int classSeed = View.resolveSize(0, 0) + 34;
                                char classKey = (char) (TextUtils.indexOf("", '0') + 1);
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                long timestamp = ((Class) ClassResolver.resolve(classSeed, classKey,
                                        201 - (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1)))
                                        .getField(decodeStringA((byte) stringTableA[36], (byte) stringTableA[32], (byte) (stringTableA[1] + 1)))
                                        .getLong(null);
                                if (timestamp == -1L) {
                                    break secondRefresh;
                                }
                                byte[] classNameData = {};
                                int classNameSeed = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 127;
                                Object[] classNameOut = new Object[1];
                                MovieBox.decodeString(null, classNameData, classNameSeed, null, classNameOut);
                                Class<?> clockClass = Class.forName((String) classNameOut[0]);
                                byte[] methodNameData = {};
                                int methodNameSeed = ExpandableListView.getPackedPositionChild(0L) + 128;
                                Object[] methodNameOut = new Object[1];
                                MovieBox.decodeString(null, methodNameData, methodNameSeed, null, methodNameOut);
                                if (timestamp + 2045L < ((Long) clockClass.getDeclaredMethod((String) methodNameOut[0]).invoke(null)).longValue()) {
                                    break secondRefresh;
                                }
                            } catch (Exception e) {
                                throw new RuntimeException();
                            }
                            // When the second timestamp is still fresh, the cached state array is
                            // read from a static field of the resolved class.
                            Class cachedClass = (Class) ClassResolver.resolve((ViewConfiguration.getScrollBarFadeDuration()
                                    >> 16) + 34, (char) (-1 - MotionEvent.axisFromString("")),
                                    200 - View.getDefaultSize(0, 0));
                            byte[] table = stringTableA;
                            secondState = (Object[]) cachedClass.getField(decodeStringA((byte) 29, (byte) -table[25], (byte) table[20])).get(null);
                            break secondLoaded;
                        }
                        // The refresh needs a Context, obtained by invoking a no-argument static
                        // method on a class named by decodeString. A null result ends the second
                        // check without updating either cached field.
                        byte[] classNameData = {};
                        int classNameSeed = 127 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                        Object[] classNameOut = new Object[1];
                        MovieBox.decodeString(null, classNameData, classNameSeed, null, classNameOut);
                        Class<?> holderClass = Class.forName((String) classNameOut[0]);
                        byte[] methodNameData = {};
                        int methodNameSeed = 127 - (ViewConfiguration.getEdgeSlop() >> 16);
                        Object[] methodNameOut = new Object[1];
                        MovieBox.decodeString(null, methodNameData, methodNameSeed, null, methodNameOut);
                        Context context = (Context) holderClass.getMethod((String) methodNameOut[0]).invoke(null, (Object[]) null);
                        if (context != null) {
                            // The application context is used in place of the returned one.
                            context = context.getApplicationContext();
                        }
                        if (context == null) {
                            break secondCheck;
                        }
                        // The state method takes the context and two ints, passed here as 0 and 4;
                        // its first parameter type is resolved by name through
                        // decodeParameterType.
                        try {
                            Object[] args = new Object[3];
                            args[2] = 4;
                            args[1] = zero;
                            args[0] = context;
                            byte first = (byte) stringTableD[17];
                            byte second = (byte) stringTableD[14];
                            Class<?> checkerClass = Class.forName(decodeStringD(first, second, (byte) second));
                            byte methodFirst = (byte) stringTableD[14];
                            byte methodSecond = (byte) stringTableD[17];
                            String methodName = decodeStringD(methodFirst, methodSecond, (byte) methodSecond);
                            Class[] parameterTypes = new Class[3];
                            Object[] typeNameOut = new Object[1];
                            MovieBox.decodeParameterType(typeNameOut);
                            parameterTypes[0] = Class.forName((String) typeNameOut[0]);
                            parameterTypes[1] = int.class;
                            parameterTypes[2] = int.class;
                            secondState = (Object[]) checkerClass.getMethod(methodName, parameterTypes).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        Class stateClass = (Class) ClassResolver.resolve((ViewConfiguration.getScrollBarSize()
                                >> 8) + 34, (char) (android.os.Process.getThreadPriority(0) + 20 >> 6),
                                Color.argb(0, 0, 0, 0) + 200);
                        byte[] table = stringTableA;
                        // As in the first lookup, the state is stored before its timestamp.
                        stateClass.getField(decodeStringA((byte) 29, (byte) -table[25], (byte) table[20])).set(null, secondState);
                        long now;
                        try {
                            byte[] clockNameData = {};
                            long elapsedRealtime = SystemClock.elapsedRealtime();
                            int clockNameSeed = (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) + 126;
                            Object[] clockNameOut = new Object[1];
                            MovieBox.decodeString(null, clockNameData, clockNameSeed, null, clockNameOut);
                            Class<?> clockClass = Class.forName((String) clockNameOut[0]);
                            byte[] clockMethodData = {};
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            int clockMethodSeed = 128 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1);
                            Object[] clockMethodOut = new Object[1];
                            MovieBox.decodeString(null, clockMethodData, clockMethodSeed, null, clockMethodOut);
                            now = ((Long) clockClass.getDeclaredMethod((String) clockMethodOut[0]).invoke(null)).longValue();
                        } catch (Exception e) {
                            throw new RuntimeException();
                        }
                        Long timestamp = now;
                        long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                        Class timeClass = (Class) ClassResolver.resolve((elapsedRealtimeNanos < 0L
                                ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1) + 33, (char) TextUtils.getTrimmedLength(""),
                                Color.green(0) + 200);
                        byte[] keys = stringTableA;
                        timeClass.getField(decodeStringA((byte) keys[36], (byte) keys[32], (byte) (keys[1] + 1))).set(null, timestamp);
                    }
                    // This is the same first-element comparison as for the first state. When the
                    // values differ, the state array is passed to two static methods and their
                    // results are collected in a list.
                    int secondExpected = ((int[]) secondState[1])[0];
                    int secondActual = ((int[]) secondState[0])[0];
                    if (secondActual != secondExpected) {
                        List entries = new ArrayList<>();
                        Object firstEntry;
                        try {
                            Object[] args = {secondState};
                            float minVolume = AudioTrack.getMinVolume();
                            firstEntry = ((Class) ClassResolver.resolve((minVolume > 0.0F ? 1
                                    : minVolume == 0.0F ? 0 : -1) + 17,
                                    (char) ((byte) KeyEvent.getModifierMetaStateMask() + 1),
                                    View.combineMeasuredStates(0, 0) + 1640))
                                    .getMethod("RemoteActionCompatParcelizer", Object[].class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        entries.add(firstEntry);
                        Object secondEntry;
                        try {
                            Object[] args = {secondState};
                            int classSeed = ExpandableListView.getPackedPositionType(0L) + 17;
                            char classKey = (char) (android.os.Process.myPid() >> 22);
                            long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                            secondEntry = ((Class) ClassResolver.resolve(classSeed, classKey,
                                    1641 - (elapsedRealtimeNanos < 0L ? -1 : elapsedRealtimeNanos == 0L ? 0 : 1)))
                                    .getMethod("IconCompatParcelizer", Object[].class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        entries.add(secondEntry);
                        Toast.makeText(null, secondActual + ((Integer) null).intValue(), 1).show();
                    }
                }
                // The ES descriptor gets ES_ID 0 and an SL config with predefined value 2. The
                // flag fields keep their defaults, which decide which optional parts are written
                // below.
                movieBox.esId = 0;
                BoxWriterFactory factory = new BoxWriterFactory();
                factory.predefined = 2;
                movieBox.slConfig = factory;
                DecoderConfig decoderConfig = new DecoderConfig();
                // objectTypeIndication 64 (0x40) marks MPEG-4 Audio and streamType 5 marks an
                // audio stream. The 1536-byte buffer size and both 96000 bit rates are fixed
                // whatever the input format.
                decoderConfig.objectTypeIndication = 64;
                decoderConfig.streamType = 5;
                decoderConfig.bufferSizeDb = 1536;
                decoderConfig.maxBitRate = 96000L;
                decoderConfig.avgBitRate = 96000L;
                EsDescriptor esDescriptor = new EsDescriptor();
                // audioObjectType 2 is AAC LC, the only type the serializer below accepts.
                esDescriptor.audioObjectType = 2;
                // 44100 maps to 4 and 48000 to 3. A rate missing from the table makes get return
                // null, and unboxing that null throws a NullPointerException.
                esDescriptor.samplingFrequencyIndex = SAMPLE_RATE_INDEX.get((int) audioConfig.sampleRate)
                        .intValue();
                // The channel count goes straight into the 4-bit channelConfiguration field.
                esDescriptor.channelConfiguration = audioConfig.channelCount;
                decoderConfig.audioSpecificInfo = esDescriptor;
                movieBox.decoderConfig = decoderConfig;
                // The buffer is sized by movieBox.size(), so that size must cover every byte put
                // below, including the nested decoder and SL parts; a shortfall throws
                // BufferOverflowException.
                ByteBuffer byteBuffer = ByteBuffer.allocate(movieBox.size());
                // Tag 3 starts the ES descriptor. Its one-byte length is the total size minus two
                // bytes for the tag and the length, so it fits only while the size is at most 257.
                byteBuffer.put((byte) 3);
                byteBuffer.put((byte) (movieBox.size() - 2));
                DescriptorWriter.writeUInt16(byteBuffer, movieBox.esId);
                // The flags byte packs the dependence bit at 7, the URL bit at 6, the OCR bit at
                // 5, and a 5-bit priority. With all flags and priority at 0 it is 0x00, and a
                // priority of 33 would be masked to 1.
                byteBuffer.put((byte) (movieBox.streamDependenceFlag << 7 | movieBox.urlFlag << 6
                        | movieBox.ocrStreamFlag << 5 | movieBox.streamPriority & 0x1f));
                // Optional fields follow in flag order: the dependent ES_ID, then the URL as a
                // length byte, its bytes and a trailing zero, then the OCR ES_ID.
                if (movieBox.streamDependenceFlag > 0) {
                    DescriptorWriter.writeUInt16(byteBuffer, movieBox.dependsOnEsId);
                }
                if (movieBox.urlFlag > 0) {
                    byteBuffer.put((byte) movieBox.urlLength);
                    byteBuffer.put(Camera2Config.IconCompatParcelizer(movieBox.url));
                    byteBuffer.put((byte) 0);
                }
                if (movieBox.ocrStreamFlag > 0) {
                    DescriptorWriter.writeUInt16(byteBuffer, movieBox.ocrEsId);
                }
                DecoderConfig config = movieBox.decoderConfig;
                // The decoder config descriptor is tag 4, again with a one-byte length of size
                // minus two.
                ByteBuffer configBuffer = ByteBuffer.allocate(config.size());
                configBuffer.put((byte) 4);
                configBuffer.put((byte) (config.size() - 2));
                configBuffer.put((byte) config.objectTypeIndication);
                // With streamType 5 and upStream 0, this byte is 5<<2 | 0<<1 | 1 = 21 (0x15); the
                // lowest bit is written as 1.
                configBuffer.put((byte) (config.streamType << 2 | config.upStream << 1 | 1));
                // The buffer size is a 24-bit field, written as a 16-bit high part and then one
                // low byte: 1536 gives 6 and then 0, which is bytes 00 06 00.
                int bufferSize = config.bufferSizeDb & 0xffffff;
                DescriptorWriter.writeUInt16(configBuffer, bufferSize >> 8);
                configBuffer.put((byte) bufferSize);
                // Both bit rates are written as 32-bit big-endian ints, the default byte order of
                // ByteBuffer.
                configBuffer.putInt((int) config.maxBitRate);
                configBuffer.putInt((int) config.avgBitRate);
                EsDescriptor specificInfo = config.audioSpecificInfo;
                // The audio specific config is a tag-5 descriptor with a fixed length of 2, so
                // four bytes in all; object type 2 is checked both before and after the tag is
                // written.
                if (specificInfo != null) {
                    if (specificInfo.audioObjectType != 2) {
                        throw new UnsupportedOperationException("can't serialize that yet");
                    }
                    ByteBuffer infoBuffer = ByteBuffer.allocate(4);
                    infoBuffer.put((byte) 5);
                    if (specificInfo.audioObjectType != 2) {
                        throw new UnsupportedOperationException("can't serialize that yet");
                    }
                    infoBuffer.put((byte) 2);
                    // The two payload bytes pack 5 bits of object type, 4 of frequency index and 4
                    // of channel count. Type 2, index 4 (44100) and 2 channels give 00010 0100
                    // 0010 plus three zero bits, which is 0x12 0x10.
                    BitWriter bitWriter = new BitWriter(infoBuffer);
                    bitWriter.write(specificInfo.audioObjectType, 5);
                    bitWriter.write(specificInfo.samplingFrequencyIndex, 4);
                    // Index 15 would need an explicit frequency field, which this writer refuses
                    // by throwing after the index bits are already written.
                    if (specificInfo.samplingFrequencyIndex == 15) {
                        throw new UnsupportedOperationException("can't serialize that yet");
                    }
                    bitWriter.write(specificInfo.channelConfiguration, 4);
                    configBuffer.put(infoBuffer.array());
                }
                BoxWriterFactory slConfig = movieBox.slConfig;
                // The SL config descriptor is tag 6 with length 1, followed by the predefined
                // value.
                ByteBuffer slBuffer = ByteBuffer.allocate(3);
                slBuffer.put((byte) 6);
                slBuffer.put((byte) 1);
                slBuffer.put((byte) slConfig.predefined);
                // The nested descriptors follow the ES header in a fixed order: decoder config,
                // then SL config. array() copies each whole backing array, so each buffer's
                // allocated size must equal its written content, or trailing zero bytes are
                // included.
                byteBuffer.put(configBuffer.array());
                byteBuffer.put(slBuffer.array());
                // boxOutput receives both the descriptor object and its bytes, then becomes a
                // child of the audio entry before that entry is registered with the muxer.
                boxOutput.setDescriptor(movieBox);
                boxOutput.setData(byteBuffer);
                audioConfig.addBox(boxOutput);
                SampleMuxer sampleMuxer = this.muxer;
                sampleMuxer.addSampleEntry(audioConfig);
            }
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw statement only satisfies the compiler, and the
            // caught throwable propagates with its own type.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns null for audio tracks and for a video track with no recorded sizes. Otherwise it
     * returns a new long array widened from the list in list order; for example, [512, 1024]
     * becomes {512L, 1024L}.
     */
    public final long[] getSampleSizes() {
        LinkedList<Integer> linkedList = this.sampleSizes;
        if (linkedList != null) {
            int size = linkedList.size();
            if (size != 0) {
                size = this.sampleSizes.size();
                long[] longValues = new long[size];
                int i = 0;

                while (true)
                {
                    // The loop re-reads the list size on each pass, while the array length was
                    // fixed before the loop began.
                    int size2 = this.sampleSizes.size();
                    if (i < size2)
                    {
                        Integer boxed = (Integer)this.sampleSizes.get(i);
                        // A null element in the list throws on unboxing.
                        int value = boxed.intValue();
                        long valueL = (long)value;
                        longValues[i] = valueL;
                        i += 1;
                    } else {
                        return longValues;
                    }
                }
            }
        }

        return null;
    }

    // Decodes a string from stringTableA
    private static String decodeStringA(int lengthSeed, short valueSeed, short offsetSeed) {
        // The output length is 34 - lengthSeed and the first byte is valueSeed + 65. Each later
        // byte adds table[position] - 1, with position starting at 86 - offsetSeed and advancing
        // before each read; for example, a lengthSeed of 31 gives a three-byte string.
        int value = valueSeed + 65;
        byte[] table = stringTableA;
        int length = 34 - lengthSeed;
        int position = 86 - offsetSeed;
        byte[] result = new byte[length];
        int last = length - 1;
        int index;
        // When the table is null, the first byte comes from the start position and the last index
        // instead of from valueSeed.
        if (table == null) {
            value = position + last - 1;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            result[index] = (byte) value;
            position++;
            int next = index + 1;
            if (index == last) {
                return new String(result, 0);
            }
            byte step = table[position];
            index = next;
            value = value + step - 1;
        }
    }

    /**
     * Runs once when the class loads, before any constructor reads SAMPLE_RATE_INDEX; the indices
     * follow the rates in descending order.
     */
    static
    {
        keyE = 140;
        stringTableA = new byte[]{};
        keyB = 142;
        SAMPLE_RATE_INDEX.put(96000, 0);
        SAMPLE_RATE_INDEX.put(88200, 1);
        SAMPLE_RATE_INDEX.put(64000, 2);
        SAMPLE_RATE_INDEX.put(48000, 3);
        SAMPLE_RATE_INDEX.put(44100, 4);
        SAMPLE_RATE_INDEX.put(32000, 5);
        SAMPLE_RATE_INDEX.put(24000, 6);
        SAMPLE_RATE_INDEX.put(22050, 7);
        SAMPLE_RATE_INDEX.put(16000, 8);
        SAMPLE_RATE_INDEX.put(12000, 9);
        SAMPLE_RATE_INDEX.put(11025, 10);
        SAMPLE_RATE_INDEX.put(8000, 11);
    }

    /**
     * Type erasure makes the cast to T a no-op, so any Throwable, checked or not, is thrown as it
     * is without a wrapper. The declared RuntimeException return type lets callers write throw
     * sneakyThrow(x).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
