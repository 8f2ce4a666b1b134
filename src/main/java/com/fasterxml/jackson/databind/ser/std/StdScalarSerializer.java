package com.fasterxml.jackson.databind.ser.std;

import android.graphics.Color;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.type.WritableTypeId;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.fasterxml.jackson.databind.jsonFormatVisitors.JsonFormatVisitorWrapper;
import com.fasterxml.jackson.databind.jsontype.TypeSerializer;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import shared.PairCipherState;
import o.ReflectionHelper;

/**
 * Intermediate base class for scalar serializers; that is, serializers for
 * all primitive types as well as their wrappers and date/time types.
 */
public abstract class StdScalarSerializer<T> extends StdSerializer<T>
{
    public StdScalarSerializer(Class<T> t) {
	super(t);
    }

    protected StdScalarSerializer(Class<?> t, boolean dummy) {
	super((Class<T>) t);
    }

    protected StdScalarSerializer(StdScalarSerializer<?> src) {
	super(src);
    }

    @Override
    public void serializeWithType(T value, JsonGenerator g, SerializerProvider ctxt,
				  TypeSerializer typeSer) throws IOException
    {
        WritableTypeId typeIdDef = typeSer.writeTypePrefix(g,
                typeSer.typeId(value, JsonToken.VALUE_STRING));
	serialize(value, g, ctxt);
	typeSer.writeTypeSuffix(g, typeIdDef);
    }


    @Override
    public JsonNode getSchema(SerializerProvider prov, Type typeHint)
	throws JsonMappingException
    {
	return createSchemaNode("string", true);
    }

    /**
     * Runs the integrity check, then announces the serializer as a string
     * format without any additional type meta-data.
     */
    @Override
    public void acceptJsonFormatVisitor(JsonFormatVisitorWrapper visitor, JavaType typeHint)
	throws JsonMappingException
    {
	try {
	    Object[] state;
	    resolved: {
		// Reuses the cached state while its stored counter is set and recent;
		// otherwise recomputes the state and stores it with a new counter.
		refresh: {
		    try {
			long elapsedRealtime = SystemClock.elapsedRealtime();
			long stamp = ((Class) ReflectionHelper.loadClass(37
				- (elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1),
				(char) (-1 - TextUtils.indexOf("", '0', 0)), 163 - MotionEvent.axisFromString("")))
				.getField(decodeLookupName(keyTable[15], keyTable[11], keyTable[15])).getLong(null);
			if (stamp == -1L) {
			    break refresh;
			}
			byte classKey = (byte) (85 - View.MeasureSpec.getMode(0));
			char[] classChars = {};
			int classLength = ExpandableListView.getPackedPositionGroup(0L) + 22;
			Object[] className = new Object[1];
			decodeChars(classKey, classChars, classLength, className);
			Class<?> counterClass = Class.forName((String) className[0]);
			long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
			byte methodKey = (byte) (3 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1));
			char[] methodChars = {};
			int methodLength = TextUtils.indexOf("", "", 0, 0) + 15;
			Object[] methodName = new Object[1];
			decodeChars(methodKey, methodChars, methodLength, methodName);
			if (stamp + 1946L < ((Long) counterClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue()) {
			    break refresh;
			}
		    } catch (Exception e) {
			throw new RuntimeException();
		    }
		    Class holder = (Class) ReflectionHelper.loadClass(TextUtils.indexOf("", "", 0, 0)
			    + 36, (char) TextUtils.getOffsetBefore("", 0), 164 - Color.green(0));
		    byte[] table = keyTable;
		    byte key = table[15];
		    state = (Object[]) holder.getField(decodeLookupName(key, key, table[35])).get(null);
		    break resolved;
		}
		int checksum;
		try {
		    Object[] checksumArgs = {this};
		    byte nameKey = (byte) -lookupBytes[5];
		    byte nameLength = (byte) (nameKey - 1);
		    Object[] className = new Object[1];
		    decodeName(nameKey, nameLength, (byte) (nameLength | 0xe), className);
		    Class<?> checksumClass = Class.forName((String) className[0]);
		    byte methodKey = (byte) (lookupBytes[5] + 1);
		    byte methodIndex = lookupBytes[5];
		    Object[] methodName = new Object[1];
		    decodeName(methodKey, methodKey, methodIndex, methodName);
		    checksum = (Integer) checksumClass.getMethod((String) methodName[0], Object.class).invoke(null, checksumArgs);
		} catch (Throwable e) {
		    Throwable cause = e.getCause();
		    if (cause != null) {
			throw cause;
		    }
		    throw e;
		}
		try {
		    Object[] stateArgs = {checksum};
		    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
		    float maxVolume = AudioTrack.getMaxVolume();
		    state = (Object[]) ((Class) ReflectionHelper.loadClass(35
			    - (packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1),
			    (char) (1 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1)),
			    164 - View.MeasureSpec.getMode(0)))
			    .getMethod(decodeLookupName(keyTable[11], keyTable[33], (byte) -keyTable[38]), int.class)
			    .invoke(null, stateArgs);
		} catch (Throwable e) {
		    Throwable cause = e.getCause();
		    if (cause != null) {
			throw cause;
		    }
		    throw e;
		}
		Class holder = (Class) ReflectionHelper.loadClass(36
			- (ViewConfiguration.getMaximumFlingVelocity() >> 16), (char) TextUtils.getTrimmedLength(""),
			164 - (ViewConfiguration.getEdgeSlop() >> 16));
		byte[] table = keyTable;
		byte key = table[15];
		holder.getField(decodeLookupName(key, key, table[35])).set(null, state);
		long counter;
		try {
		    byte classKey = (byte) (View.MeasureSpec.makeMeasureSpec(0, 0) + 85);
		    char[] classChars = {};
		    int classLength = 22 - View.combineMeasuredStates(0, 0);
		    Object[] className = new Object[1];
		    decodeChars(classKey, classChars, classLength, className);
		    Class<?> counterClass = Class.forName((String) className[0]);
		    byte methodKey = (byte) (2 - (ViewConfiguration.getScrollBarSize() >> 8));
		    char[] methodChars = {};
		    int methodLength = (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 15;
		    Object[] methodName = new Object[1];
		    decodeChars(methodKey, methodChars, methodLength, methodName);
		    counter = ((Long) counterClass.getDeclaredMethod((String) methodName[0]).invoke(null)).longValue();
		} catch (Exception e) {
		    throw new RuntimeException();
		}
		Long stamp = counter;
		Class stampHolder = (Class) ReflectionHelper.loadClass((ViewConfiguration.getMinimumFlingVelocity()
			>> 16) + 36, (char) (ViewConfiguration.getMinimumFlingVelocity() >> 16),
			164 - Gravity.getAbsoluteGravity(0, 0));
		byte[] stampTable = keyTable;
		stampHolder.getField(decodeLookupName(stampTable[15], stampTable[11], stampTable[15])).set(null, stamp);
	    }
	    int expected = ((int[]) state[1])[0];
	    int actual = ((int[]) state[0])[0];
	    // Mismatching counts end in an exception here.
	    if (actual != expected) {
		new ArrayList<>().add((String) state[2]);
		int[] values = new int[actual];
		int lastIndex = actual - 1;
		values[lastIndex] = 1;
		Toast.makeText(null, values[actual * lastIndex % 2 - 1], 1).show();
	    }
	    visitStringFormat(visitor, typeHint);
	} catch (Throwable throwable) {
	    throw rethrow(throwable);
	}
    }



    public static final byte[] keyTable = {};
    public static final int keyOffset;
    private static byte[] lookupBytes;
    public static final int keyScale;
    private static char[] keyChars;
    private static char keyMask;

    static {
	keyOffset = 199;
	lookupBytes = new byte[]{};
	keyScale = 249;
	keyChars = new char[]{};
	keyMask = '\ufe42';
    }

    /** Decodes a name from {@link #keyTable}. */
    private static String decodeLookupName(short var, byte index, short skip) {
	int pos = 63 - skip * 3;
	final byte[] table = keyTable;
	int i = 65 + var * 17;
	final int len = 34 - index * 3;
	final byte[] bytes = new byte[len];
	final int last = len - 1;
	int buf;
	if (table == null) {
	    i = i + -pos - 1;
	    buf = 0;
	} else {
	    buf = 0;
	}
	while (true) {
	    pos++;
	    bytes[buf] = (byte) i;
	    int next = buf + 1;
	    if (buf == last) {
		return new String(bytes, 0);
	    }
	    i = i + -table[pos] - 1;
	    buf = next;
	}
    }
    /** Decodes character pairs against {@link #keyChars} into out[0]. */
    private static void decodeChars(byte keyIndex, char[] chars, int len, Object[] out) {
	PairCipherState helper = new PairCipherState();
	char[] table = keyChars;
	if (table != null) {
	    char[] buf = new char[table.length];
	    for (int i = 0; i < buf.length; i++) {
		buf[i] = (char) (table[i] ^ 0x65443b8eae4ffe47L);
	    }
	    table = buf;
	}
	final char key = (char) (keyMask ^ 0x65443b8eae4ffe47L);
	char[] buf = new char[len];
	int limit = len;
	if (len % 2 != 0) {
	    buf[len - 1] = (char) (chars[len - 1] - keyIndex);
	    limit = len - 1;
	}
	if (limit > 1) {
	    helper.index = 0;
	    while (helper.index < limit) {
		helper.first = chars[helper.index];
		helper.second = chars[helper.index + 1];
		if (helper.first == helper.second) {
		    buf[helper.index] = (char) (helper.first - keyIndex);
		    buf[helper.index + 1] = (char) (helper.second - keyIndex);
		} else {
		    helper.firstRow = helper.first / key;
		    helper.firstColumn = helper.first % key;
		    helper.secondRow = helper.second / key;
		    helper.secondColumn = helper.second % key;
		    if (helper.firstColumn == helper.secondColumn) {
			helper.firstRow = (helper.firstRow + key - 1) % key;
			helper.secondRow = (helper.secondRow + key - 1) % key;
			final int ii1 = helper.firstRow * key + helper.firstColumn;
			final int ii2 = helper.secondRow * key + helper.secondColumn;
			buf[helper.index] = table[ii1];
			buf[helper.index + 1] = table[ii2];
		    } else if (helper.firstRow == helper.secondRow) {
			helper.firstColumn = (helper.firstColumn + key - 1) % key;
			helper.secondColumn = (helper.secondColumn + key - 1) % key;
			final int ii1 = helper.firstRow * key + helper.firstColumn;
			final int ii2 = helper.secondRow * key + helper.secondColumn;
			buf[helper.index] = table[ii1];
			buf[helper.index + 1] = table[ii2];
		    } else {
			final int ii1 = helper.firstRow * key + helper.secondColumn;
			final int ii2 = helper.secondRow * key + helper.firstColumn;
			buf[helper.index] = table[ii1];
			buf[helper.index + 1] = table[ii2];
		    }
		}
		helper.index += 2;
	    }
	}
	int j = 0;
	while (j < len) {
	    buf[j] = (char) (buf[j] ^ 13658);
	    j++;
	}
	out[0] = new String(buf);
    }
    /** Decodes a name from {@link #lookupBytes} into out[0]. */
    private static void decodeName(short var, int len, byte index, Object[] out) {
	int pos = index + 4;
	int i = 105 + var;
	final byte[] bytes = StdScalarSerializer.lookupBytes;
	final byte[] bbuff = new byte[len * 2 + 16];
	final int lim = bbuff.length - 1;
	int j;
	if (bytes == null) {
	    i = i + pos + 2;
	    j = 0;
	} else {
	    j = 0;
	}
	while (true) {
	    pos++;
	    bbuff[j] = (byte) i;
	    if (j == lim) {
		out[0] = new String(bbuff, 0);
		return;
	    }
	    j++;
	    i = i + bytes[pos] + 2;
	}
    }

    private static <E extends Throwable> RuntimeException rethrow(Throwable thrown) throws E {
	throw (E) thrown;
    }
}
