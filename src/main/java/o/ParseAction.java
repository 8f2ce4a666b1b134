/*
 * Empty base type for results returned by block parsers' tryContinue.
 */
package o;

public class ParseAction {
}
