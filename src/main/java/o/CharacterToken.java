package o;

/**
 * A token made of one character.
 */
public class CharacterToken {
    public final char character;

    public CharacterToken(char character) {
        this.character = character;
    }
}
