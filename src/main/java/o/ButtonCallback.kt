/*
 * As a fun interface, it lets a lambda taking a button index act as the press handler.
 */
package o

public fun interface ButtonCallback {

    public fun onPress(buttonIndex: Int)
}
