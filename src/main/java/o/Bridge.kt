/*
 * Interface that adds no members to BridgeBase for the same T.
 */
package o

interface Bridge<T> : BridgeBase<T>
