/*
 * Shortens a stack trace by collapsing a block of frames that repeats back to back. A map records
 * the latest index of each frame; when a frame reappears and the frames since that index repeat
 * right away, the whole block is copied or skipped depending on how many copies are already kept.
 * The trimmed copy is returned only when it is strictly shorter than the input.
 */
package app;

import java.lang.reflect.Array;
import java.util.HashMap;
import java.util.Map;

/**
 * Represents a {@link StackTraceTrimmer} that simplifies repeated elements and collapses
 * them.
 */
public final class CollapsingStackTraceTrimmer implements StackTraceTrimmer {

  private static byte[] decodeTable = new byte[0];
  public static final int MASK_OFFSET = 68;
  /**
   * Number of consecutive copies of a repeated block to keep; the default of 1 keeps only the
   * first.
   */
  private final int limit;

  public CollapsingStackTraceTrimmer() {
    this(1);
  }

  public CollapsingStackTraceTrimmer(int limit) {
    this.limit = limit;
  }

  @Override
  public StackTraceElement[] trimStackTrace(StackTraceElement[] stackTraceElements) {
    try {
      int limit = this.limit;
      Map<StackTraceElement, Integer> indices = new HashMap<>();
      int length = stackTraceElements.length;
      byte len = (byte) (decodeTable[16]);
      byte len2 = (byte) len;
      Object[] className = new Object[1];
      decodeString(len, len2, (byte) len2, className);
      Object[] temp = (Object[]) Array.newInstance(Class.forName((String) className[0]), length);
      int resultCounter = 0;
      int repeatCount = 1;
      int next;

      for (int i = 0; i < stackTraceElements.length; i = next + 1) {
        StackTraceElement st = stackTraceElements[i];
        Integer index = indices.get(st);
        // With limit 1 and trace A B A B A B C, the block A B repeats at 2 and again at 4, so both
        // copies are skipped and the result is A B C.
        if (index != null && sameSequence(stackTraceElements, index, i)) {
          int repeatLength = i - index;
          // repeatCount includes the first copy, so at most limit copies of a block survive in a
          // row.
          if (repeatCount < limit) {
            System.arraycopy(stackTraceElements, i, temp, resultCounter, repeatLength);
            resultCounter += repeatLength;
            repeatCount++;
          }

          // next becomes i + length - 1, so the loop increment lands on the first frame after the
          // block.
          repeatLength--;
          next = repeatLength + i;
        } else {
          temp[resultCounter] = stackTraceElements[i];
          resultCounter++;
          next = i;
          repeatCount = 1;
        }

        // Only a block's first frame gets its index updated, which is enough to detect the next
        // repeat.
        indices.put(st, i);
      }

      byte len1 = (byte) (decodeTable[16]);
      byte len3 = (byte) len1;
      Object[] resultClassName = new Object[1];
      decodeString(len1, len3, (byte) len3, resultClassName);
      StackTraceElement[] result = (StackTraceElement[]) Array.newInstance(Class.forName((String) resultClassName[0]), resultCounter);
      System.arraycopy(temp, 0, result, 0, resultCounter);
      return result.length < stackTraceElements.length ? result : stackTraceElements;
    } catch (Throwable th) {
      throw sneakyThrow(th);
    }
  }

  /**
   * True when frames left to right - 1 reappear starting at right; false if that second block
   * would run past the end.
   */
  private static boolean sameSequence(StackTraceElement[] stackTraceElements, int left, int right) {
    int length = right - left;
    if (right + length > stackTraceElements.length) {
      return false;
    } else {
      for (int i = 0; i < length; ++i) {
        if (!stackTraceElements[left + i].equals(stackTraceElements[right + i])) {
          return false;
        }
      }

      return true;
    }
  }

  /** Decodes a string from {@link #decodeTable} and stores it in {@code result[0]}. */
  private static void decodeString(int initialKey, short startIndex, int lengthKey, Object[] result) {
    // Builds lengthKey * 4 + 27 bytes: the first is 106 - initialKey * 3, and each later byte adds
    // the next table byte plus 2, reading from startIndex * 3 + 4.
    int length = lengthKey * 4 + 27;
    byte[] table = decodeTable;
    int index = startIndex * 3 + 4;
    int initial = 106 - initialKey * 3;
    byte[] array = new byte[length];
    int value = length - 1;
    decode: {
      int delta;
      int end;
      int position;
      if (table == null) {
        delta = index;
        end = value;
        position = 0;
      } else {
        int current = 0;
        array[current] = (byte) initial;
        position = current + 1;
        if (current == value) {
          break decode;
        }
        delta = table[index];
        end = value;
        value = initial;
      }
      while (true) {
        index++;
        int current = position;
        value = value + delta + 2;
        array[current] = (byte) value;
        position = current + 1;
        if (current == end) {
          break;
        }
        delta = table[index];
      }
    }
    result[0] = new String(array, 0);
  }

  /**
   * Rethrows any throwable unchanged and unchecked; the return type lets callers write throw.
   */
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable param) throws T {
    throw (T) param;
  }
}
