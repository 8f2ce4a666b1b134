/*
 * Save callback whose password-saved handler does nothing.
 */
package o;

final class EmptyCallback implements LockRepository.SaveCallback {
    @Override
    public final void onPasswordSaved() {
    }
}
