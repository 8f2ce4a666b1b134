package com.fasterxml.jackson.databind.ser;

import com.fasterxml.jackson.databind.ser.impl.SimpleBeanPropertyFilter;
import java.nio.ByteBuffer;
import util.IndexHolder;

/**
 * Helper class used for locating filters used for serialization.
 */
public abstract class FilterProvider
{
    public static final byte[] $$a = {};
    public static final int $$b;
    private static int RemoteActionCompatParcelizer;
    private static int IconCompatParcelizer;
    private static long read;
    private static char[] write;

    static {
        try {
            $$b = 157;
            RemoteActionCompatParcelizer = 0;
            IconCompatParcelizer = 1;
            read = 5873361844215542846L;
            // character table used by read(int, int, char, Object[])
            char[] table = new char[2149];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 2149);
            write = table;
        } catch (Throwable thrown) {
            throw rethrow$(thrown);
        }
    }

    /**
     * Looks up the filter registered under the given id and wraps it as a
     * {@link PropertyFilter}; returns null if no filter is found.
     */
    public PropertyFilter findPropertyFilter(Object filterId, Object valueToFilter) {
        BeanPropertyFilter filter = findFilter(filterId);
        if (filter == null) {
            return null;
        }
        return SimpleBeanPropertyFilter.from(filter);
    }

    /**
     * Decodes {@code length} characters of the table, starting at {@code offset},
     * with the given key and stores the resulting string in {@code result[0]}.
     */
    private static void read(int length, int offset, char key, Object[] result) {
        IndexHolder counter = new IndexHolder();
        long[] values = new long[length];
        counter.index = 0;
        while (counter.index < length) {
            values[counter.index] = (char) (int) (write[counter.index + offset] ^ 0xe82378a7f3c12e8dL)
                    ^ counter.index * (0xe82378a7f3c12e8dL ^ read) ^ key;
            counter.index++;
        }
        char[] chars = new char[length];
        counter.index = 0;
        while (counter.index < length) {
            chars[counter.index] = (char) (int) values[counter.index];
            counter.index++;
        }
        result[0] = new String(chars);
    }

    /**
     * Builds a string whose bytes are produced by applying successive deltas
     * from {@link #$$a} to a starting value.
     */
    private static String $$c(int base, byte start, short size) {
        int count = 1 - size * 2;
        byte[] source = $$a;
        int index = start * 2 + 4;
        int value = base + 97;
        byte[] out = new byte[count];
        int last = count - 1;
        int pos;
        if (source == null) {
            value = -value + last;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            byte delta = source[index];
            pos++;
            value = -delta + value;
            index++;
        }
    }
}
