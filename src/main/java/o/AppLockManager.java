/*
 * Keeps one shared manager that decides when the app-lock dialog appears, caches lock properties
 * fetched from the lock repository, handles a password-reset intent and reports when the lock is
 * dismissed. Callers are expected to run loadLockProperties before getLockProperties or
 * isLockEnabled, because both depend on the cached field. The show method and isLockEnabled both
 * read a boolean preference whose key is produced at runtime by decodeString. That routine is a
 * 16-round block routine whose key words and per-round step come from methods looked up by
 * reflection. Dismissal goes through onLockDismissed, which sets a static flag and fires a
 * one-shot listener.
 */
package o;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.DefaultUrlProvider;
import app.MainApplication;

import com.prirero.android.intents.ResetAppLockIntent;
import com.prirero.android.lock.app.set.SetLockFragment;
import com.prirero.android.lock.app.show.ShowLockFragment;
import com.prirero.android.lock.data.LockCommand;
import com.prirero.android.lock.data.LockProperties;

public class AppLockManager implements LockManagerApi {

    public static final byte[] NAME_DATA = {};
    /**
     * Only the low three bits are used: 217 & 7 gives 1, the seed that decodeString passes to
     * decodeName while resolving key words.
     */
    public static final int NAME_SEED = 217;
    /**
     * When non-null, each word is passed through a reflectively found method before use, so these
     * values are never used as they stand.
     */
    private static int[] cipherKey = {};

    private Context context;
    private @Nullable LockProperties lockProperties;
    private @Nullable LockEvents.Listener dismissListener;

    /**
     * Static and volatile so any thread sees the latest value; show resets it to false and
     * notifyDismissed sets it to true.
     */
    private static volatile boolean lockDismissed;

    /**
     * Holder idiom: INSTANCE is created on the first getInstance call, and class initialization
     * makes that creation thread-safe.
     */
    static final class Holder {
        private static final AppLockManager INSTANCE = new AppLockManager();
    }

    private AppLockManager() {
        // The context is taken once at construction, so MainApplication must already have an
        // instance before the first getInstance call.
        context = MainApplication.Companion.currentInstance();
    }

    public static AppLockManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Shows the App Lock UI depending on the {@link LockCommand} that is passed as input.
     *
     * @param fragmentManager to be used for showing the Lock Fragments.
     */
    @Override public final void show(@NonNull LockCommand command,
                               @Nullable final FragmentManager fragmentManager) {
        // Fails before any preference read or state change, so a null manager never leaves
        // lockDismissed reset.
        if (fragmentManager == null) {
            throw new RuntimeException("FragmentManager is NULL!");
        }

        // When the stored flag is true, nothing is shown and lockDismissed keeps its previous
        // value.
        if (isLockSetInPreferences()) {
            return;
        }

        // Reset before showing, so isLockDismissed reports false until the new dialog is
        // dismissed.
        lockDismissed = false;
        switch (command) {
            case SHOW_SET_LOCK:
                final SetLockFragment setLockFragment = SetLockFragment.newInstance();
                showDialog(fragmentManager, setLockFragment);
                break;
            case SHOW_LOCK:
                ShowLockFragment showLockFragment = ShowLockFragment.newInstance();
                showDialog(fragmentManager, showLockFragment);
                break;
            // Any other command leaves the screen unchanged but has still reset lockDismissed.
            default:
                break;
        }
    }

    private boolean isLockSetInPreferences() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // The decode length is 14 plus the sign of the minimum volume; a minimum volume of 0.0
        // gives 14 and a positive one gives 15.
        float minVolume = AudioTrack.getMinVolume();
        Object[] decoded = new Object[1];
        // the preference key is stored encoded
        decodeString((minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1) + 14, new int[]{}, decoded);
        // A missing key reads as false, so a fresh install counts as not set.
        return preferences.getBoolean(((String) decoded[0]).intern(), false);
    }

    /**
     * Requests the {@link LockProperties} from the lock repository unless they are already loaded.
     */
    public final void loadLockProperties() {
        // Once the properties are cached they are never reloaded; the field stays null until the
        // repository invokes the callback.
        if (this.lockProperties != null) {
            return;
        }
        requestProperties(new LockRepository.PropertiesCallback() {
            @Override
            public final void onPropertiesLoaded(final LockProperties lockProperties1) {
                AppLockManager.this.lockProperties = lockProperties1;
            }
        });
    }

    /**
     * Obtains the properties.
     *
     * @return the loaded lock properties.
     * @throws RuntimeException if the properties are not loaded.
     */
    public final LockProperties getLockProperties() {
        // Called before the callback has stored a value, this throws rather than returning null.
        if (this.lockProperties == null) {
            throw new RuntimeException("AppLock properties are NULL, did you init AppLockManager ?");
        }
        return this.lockProperties;
    }

    public static void requestProperties(@NonNull LockRepository.PropertiesCallback listener) {
        ServiceLocator.lockRepository().loadProperties(listener);
    }

    private static void showDialog(@NonNull FragmentManager fm,
                                   @NonNull DialogFragment fragment) {
        // The tag lookup blocks a second dialog while one is already attached, so repeated show
        // calls are harmless.
        if (!isDialogShown(fm)) {
            // The false argument limits the callback to fragments of this manager, not fragments
            // of its children.
            fm.registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentAttached(@NonNull FragmentManager manager, @NonNull Fragment f, @NonNull Context context) {
                    // The identity check singles out this dialog instance, and it unregisters
                    // itself so WindowSecurity is applied once per show.
                    if (f == fragment) {
                        manager.unregisterFragmentLifecycleCallbacks(this);
                        WindowSecurity.apply(f.getActivity());
                    }
                }
            }, false);
            // This tag must match the one used by isDialogShown and replaceWithSetLock, or the
            // duplicate check and the replacement would miss the dialog.
            fragment.show(fm, "app_lock_fragment");
        }
    }

    /** True while the app lock is on (a set lock is present). */
    public final boolean isLocked() {
        return isLockEnabled();
    }

    /** True once the lock shown last was dismissed. */
    public static boolean isLockDismissed() {
        return lockDismissed;
    }

    /** Runs the action once the set lock is dismissed. */
    public final void runWhenUnlocked(Runnable action) {
        // Replaces any listener already set; it runs at most once because notifyDismissed clears
        // it after calling it.
        setDismissListener(action::run);
    }

    @Override
    public final boolean isLockEnabled() {
        // Before the properties load, the lock always counts as disabled.
        if (this.lockProperties == null) {
            return false;
        }
        // The lock counts as enabled only when the preference flag is false and the loaded
        // properties say it is enabled.
        return !isLockSetInPreferences() && this.lockProperties.isLockEnabled();
    }

    /**
     * Checks whether the lock repository holds a {@link LockProperties} object.
     *
     * @return true if the {@link LockProperties} object is available
     */
    public static boolean hasLockProperties() {
        // This asks the repository directly, so it can be true before loadLockProperties has
        // stored anything in the field.
        return ServiceLocator.lockRepository().getProperties() != null;
    }

    /** The lock shows again only while the app was not unlocked in this foreground session (AppLock). */
    public static boolean canShowLock() {
        return !AppLock.getInstance().isUnlocked();
    }

    private static boolean isDialogShown(@NonNull FragmentManager fm) {
        return fm.findFragmentByTag("app_lock_fragment") != null;
    }

    @Override
    public final void handleResetIntent(@NonNull ResetAppLockIntent intent,
                                  @Nullable FragmentManager fm) {
        if (fm == null) {
            throw new RuntimeException("FragmentManager is NULL!");
        }
        Translator strings = ServiceLocator.translator();
        // Expiry is checked before each read of the reset session.
        SessionHolder.sessionManager.checkExpiry();
        // A missing session shows the expired-code message and leaves the lock screen unchanged.
        if (SessionHolder.getResetSession() == null) {
            Toast.makeText(context, strings.translate("app_lock.forgot_password.code_expired"), Toast.LENGTH_LONG).show();
            return;
        }

        SessionHolder.sessionManager.checkExpiry();
        ResetSession session = SessionHolder.getResetSession();
        // Both checks must pass: the session code must equal the device id, and the intent email
        // must match the session email.
        if (session.code.equals(DefaultUrlProvider.deviceId())) {
            if (intent.email.equals(session.email)) {
                SessionHolder.sessionManager.checkExpiry();
                SharedPreferences sharedPreferences =
                        ServiceLocator.sharedPreferences("appLockPreferences");
                // The stored reset code is overwritten with an empty string before the set-lock
                // screen replaces the dialog.
                sharedPreferences.edit().putString("resetAppCode", "").apply();
                replaceWithSetLock(fm);
                return;
            }
        }

        // Any mismatch falls through to the same expired-code message as a missing session.
        Toast.makeText(context, strings.translate("app_lock.forgot_password.code_expired"), Toast.LENGTH_LONG).show();
    }

    @Override
    public final void setDismissListener(LockEvents.Listener listener) {
        // Only one listener is held, so a later call drops the earlier listener without running
        // it.
        dismissListener = listener;
    }

    private static void replaceWithSetLock(@NonNull FragmentManager fm) {
        // The open dialog is dismissed first, so the new SetLockFragment does not end up under a
        // second dialog with the same tag.
        final Fragment fragment = fm.findFragmentByTag("app_lock_fragment");
        if (fragment != null) {
            ((DialogFragment) fragment).dismiss();
        }
        FragmentTransaction transactionHelper = fm.beginTransaction();
        // The four animations are the enter, exit, pop-enter and pop-exit animations.
        transactionHelper.setCustomAnimations(com.lpl.lpleventsv2.R.anim.nav_enter, com.lpl.lpleventsv2.R.anim.lock_stay,
                com.lpl.lpleventsv2.R.anim.lock_stay, com.lpl.lpleventsv2.R.anim.nav_exit);
        // fragment open transition
        transactionHelper.setTransition(4097);
        // replaces the fragment in the container
        transactionHelper.replace(com.lpl.lpleventsv2.R.id.activity_container, SetLockFragment.newInstance(),
                "app_lock_fragment");
        // Committing schedules the replacement instead of running it right away.
        transactionHelper.commit();
    }

    @Override
    public final void onLockDismissed() {
        notifyDismissed();
    }

    private void notifyDismissed() {
        // The flag is set even when no listener is registered.
        lockDismissed = true;
        // The listener is read into a local and cleared after the call, so it fires at most once
        // per registration.
        LockEvents.Listener listener = dismissListener;
        if (listener != null) {
            listener.onSetLockDismissed();
            dismissListener = null;
        }
    }

    /**
     * Decodes an encoded string of the given length into {@code out[0]}.
     */
    private static void decodeString(int length, int[] data, Object[] out) {
        // Any failure, checked or not, is rethrown unchanged through sneakyThrow.
        try {
            CipherState state = new CipherState();
            char[] block = new char[4];
            // Each input int yields two chars, so the buffer has twice as many chars as data has
            // ints.
            char[] chars = new char[data.length << 1];
            int[] key = cipherKey;
            // Each key word is mapped through a static method found by reflection; the resolved
            // values replace the key for this call only.
            if (key != null) {
                int keyLength = key.length;
                int[] resolvedKey = new int[keyLength];
                for (int k = 0; k < keyLength; k++) {
                    int keyWord = key[k];
                    int resolved;
                    try {
                        Object[] args = {keyWord};
                        int classSeed = 2 - ImageFormat.getBitsPerPixel(0);
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        Class<?> helper = (Class<?>) ClassResolver.resolve(classSeed,
                                (char) ((elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1) - 1),
                                1243 - TextUtils.getTrimmedLength(""));
                        byte nameSeed = (byte) (NAME_SEED & 7);
                        byte nameLength = (byte) (nameSeed - 1);
                        resolved = (Integer) helper.getMethod(decodeName(nameSeed, nameLength, nameLength), int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    resolvedKey[k] = resolved;
                }
                key = resolvedKey;
            }
            // Cloning keeps permuteKeys from changing the key array it started from, including
            // cipherKey itself when no resolution happened.
            int[] roundKeys = (int[]) key.clone();
            state.index = 0;
            // Each pass takes two ints as one block and writes four chars, so data is read in
            // pairs.
            while (state.index < data.length) {
                // Each int is split into 16-bit halves and the halves are joined again into the
                // left and right words.
                block[0] = (char) (data[state.index] >> 16);
                block[1] = (char) data[state.index];
                block[2] = (char) (data[state.index + 1] >> 16);
                block[3] = (char) data[state.index + 1];
                state.left = (block[0] << 16) + block[1];
                state.right = (block[2] << 16) + block[3];
                // The round keys are permuted once before the rounds and once after each block.
                CipherState.permuteKeys(roundKeys);
                // In each round, left is XORed with its round key and passed through
                // roundFunction; a reflective call builds the next right word, and the old right
                // becomes the new left.
                for (int round = 0; round < 16; round++) {
                    state.left ^= roundKeys[round];
                    int mixed = CipherState.roundFunction(state.left);
                    int next;
                    try {
                        Object[] args = new Object[4];
                        args[3] = state;
                        args[2] = state;
                        args[1] = mixed;
                        args[0] = state;
                        next = (Integer) ((Class<?>) ClassResolver.resolve(AndroidCharacter.getMirror('0') - 24,
                                (char) (-1 - ExpandableListView.getPackedPositionChild(0L)),
                                (ViewConfiguration.getTouchSlop() >> 8) + 1458))
                                .getMethod("", Object.class, int.class, Object.class, Object.class).invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    state.left = state.right;
                    state.right = next;
                }
                // Undoes the last swap, then XORs in round keys 16 and 17, so at least 18 round
                // keys are needed.
                int swap = state.left;
                state.left = state.right;
                state.right = swap;
                state.right ^= roundKeys[16];
                state.left ^= roundKeys[17];
                // The unsigned shift keeps the sign bit out of the high chars.
                block[0] = (char) (state.left >>> 16);
                block[1] = (char) state.left;
                block[2] = (char) (state.right >>> 16);
                block[3] = (char) state.right;
                CipherState.permuteKeys(roundKeys);
                // The index times two gives the char position, so input pair k fills chars 2k to
                // 2k+3.
                chars[state.index << 1] = block[0];
                chars[(state.index << 1) + 1] = block[1];
                chars[(state.index << 1) + 2] = block[2];
                chars[(state.index << 1) + 3] = block[3];
                // Nothing else in this method changes state.index; the loop ends only when it
                // reaches data.length, and this call receives state.
                try {
                    Object[] args = new Object[2];
                    args[1] = state;
                    args[0] = state;
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    Class<?> helper = (Class<?>) ClassResolver.resolve((packedPositionForGroup < 0L
                            ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 3,
                            (char) (-1 - TextUtils.indexOf("", '0', 0)), Gravity.getAbsoluteGravity(0, 0) + 1243);
                    byte nameSeed = (byte) 0;
                    byte nameLength = (byte) nameSeed;
                    helper.getMethod(decodeName(nameSeed, nameLength, (byte) nameLength), Object.class, Object.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            // Only the first length chars become the result, so any extra decoded chars are
            // dropped.
            out[0] = new String(chars, 0, length);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes a reflective member name from {@link #NAME_DATA}.
     */
    private static String decodeName(byte seed, int length, byte offset) {
        // The first byte is 111 minus four times the seed, and each later byte is the previous one
        // minus the next byte of NAME_DATA.
        int value = 111 - seed * 4;
        byte[] data = NAME_DATA;
        // The read position starts at 3 minus twice the offset and moves forward before each read.
        int position = 3 - offset * 2;
        // The output holds four bytes per unit of length plus one, so a length of 0 gives a
        // one-character name built from the start value alone, without reading NAME_DATA.
        int size = length * 4 + 1;
        byte[] result = new byte[size];
        int index = 0;
        if (data == null) {
            value = -size + position;
        }
        while (true) {
            position++;
            int next = index + 1;
            result[index] = (byte) value;
            if (next == size) {
                // The constructor with a high byte of 0 maps each byte to a char in the range 0 to
                // 255.
                return new String(result, 0);
            }
            byte delta = data[position];
            index = next;
            value = -delta + value;
        }
    }

    /**
     * T is inferred as RuntimeException at the call site, so any throwable can be rethrown without
     * being declared; the return type lets callers write throw sneakyThrow(t).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
