/*
 * Adds no members to ActionStatus and only gives that type another name.
 */
package o;

public interface TestId extends ActionStatus
{
}
