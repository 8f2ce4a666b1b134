/*
 * Character token preset to the asterisk character.
 */
package o;

public final class NoOpTracedRequestListener extends CharacterToken {
    public NoOpTracedRequestListener() {
        super('*');
    }
}
