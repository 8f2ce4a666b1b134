/*
 * Prepares fingerprint unlock for the app lock. Construction creates an AES/CBC/PKCS7 key named
 * "lock_key" in the Android keystore. It then initialises the shared cipher field to encrypt with
 * that key and, on success, gives the view a CryptoObject wrapping the cipher. A fingerprint
 * request made while the view sits inside an ErrorView records fingerprint use, hides the view and
 * dismisses the error view with a listener that unlocks AppLock.
 */
package o;

import android.hardware.fingerprint.FingerprintManager;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Log;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;

public final class FingerprintPresenter implements FingerprintContract.Presenter {

    private static final String TAG = "FingerprintPresenter";

    private Cipher cipher;
    private LockRepository lockSettingsStore;
    private FingerprintContract.View view;

    /**
     * Key generation failures are logged and leave the view without a CryptoObject; a
     * RuntimeException from initCipher is not caught here and escapes the constructor.
     */
    public FingerprintPresenter(LockRepository manager, FingerprintContract.View view) {
        SecurityProviders.INSTANCE.install();
        lockSettingsStore = manager;
        this.view = view;
        try {
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            keyStore.load(null);
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");
            keyGenerator.init(
                    new KeyGenParameterSpec.Builder("lock_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                            .setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                            .setUserAuthenticationRequired(true)
                            .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7)
                            .build());
            keyGenerator.generateKey();
            if (initCipher()) {
                view.setCryptoObject(new FingerprintManager.CryptoObject(cipher));
            }
        } catch (NoSuchProviderException | NoSuchAlgorithmException | KeyStoreException | IOException | CertificateException | InvalidAlgorithmParameterException e) {
            Log.w(TAG, "Fingerprint auth is not available, was not able to generate a key " + e);
        }
    }

    /**
     * Returns false only when the AES/CBC/PKCS7 transformation is unavailable; keystore failures
     * and an invalid key throw RuntimeException instead.
     */
    private boolean initCipher() {
        SecretKey key;
        try {
            KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
            key = (SecretKey) keyStore.getKey("lock_key", null);
        } catch (KeyStoreException | CertificateException | UnrecoverableKeyException | IOException |
                NoSuchAlgorithmException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
        try {
            cipher = javax.crypto.Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (NoSuchAlgorithmException | NoSuchPaddingException e) {
            return false;
        } catch (InvalidKeyException e) {
            throw new RuntimeException("Failed to init Cipher", e);
        }
    }

    @Override
    public final void onFingerprintRequested() {
        // Requests from a view not hosted in an ErrorView are ignored.
        if (view.getParentView() instanceof ErrorEventMapper.ErrorView) {
            // apply() commits the -1 in memory at once and writes it to disk asynchronously.
            ServiceLocator.sharedPreferences("appLockPreferences").edit().putInt("appLeftAttempts", -1).apply();
            LockSettings settings = lockSettingsStore.getLockData();
            // With no stored settings only the attempts value changes; hiding and dismissal still
            // happen.
            if (settings != null) {
                settings.useFingerprint = true;
                // The save result is ignored through the no-op callback.
                lockSettingsStore.savePassword(settings, new EmptyCallback());
            }
            // Hidden before the parent error view is dismissed.
            view.hide();
            ((ErrorEventMapper.ErrorView) view.getParentView()).dismiss(new DismissListener());
        }
    }
}
