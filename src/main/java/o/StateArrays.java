/*
 * Plain holder of an int array and a boolean array, both null until assigned.
 */
package o;

public final class StateArrays {
    int[] values;
    boolean[] flags;
}
