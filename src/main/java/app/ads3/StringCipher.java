/*
 * Encrypts and decrypts strings with one symmetric key derived in the constructor from three
 * concatenated strings and a salt through a SecretKeyFactory with PBEKeySpec, 1024 iterations and
 * a 256-bit length, falling back to a message digest of the characters when derivation fails. Both
 * ciphers use that key and the fixed IV; plaintext is prefixed before encryption, and decryption
 * checks and strips the prefix. encrypt and decrypt are synchronized because the Cipher objects
 * keep state, and after a failure initCiphers rebuilds them.
 */
package app.ads3;

import android.text.TextUtils;

import com.ironsource.adqualitysdk.sdk.StringFog;

import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

public final class StringCipher {

    public static final String CHARSET;
    public static final byte[] IV;
    public static final String TRANSFORMATION;
    public static final String PREFIX;
    public final SecretKeySpec key;
    public Cipher encryptor;
    public Cipher decryptor;

    static {
        StringFog.decrypt("", "");
        CHARSET = StringFog.decrypt("", "");
        StringFog.decrypt("", "");
        TRANSFORMATION = StringFog.decrypt("", "");
        PREFIX = StringFog.decrypt("", "");
        IV = new byte[]{};
    }


    public StringCipher(String salt1, String pin1, String salt2, byte[] salt) {
        byte[] keyData;
        try {
            SecretKeyFactory factory = SecretKeyFactory.getInstance(StringFog.decrypt("", ""));
            // The password is salt1, pin1 and salt2 joined in that order; changing the order,
            // salt, iteration count or length changes the key and leaves earlier ciphertext
            // unreadable.
            keyData = factory.generateSecret(new PBEKeySpec((salt1 + pin1 + salt2).toCharArray(), salt, 1024, 256)).getEncoded();
        } catch (GeneralSecurityException e) {
            String tag = StringFog.decrypt("", "");
            String message = StringFog.decrypt("", "");
            String sdkTag = AdConstants.TAG;
            ErrorReporter.warn(tag, message);
            // fall back to a plain digest of the password characters
            try {
                MessageDigest digest = MessageDigest.getInstance(StringFog.decrypt("", ""));
                // Each char is cast to byte, so only its low eight bits reach the digest.
                for (char c : (salt1 + pin1 + salt2).toCharArray()) {
                    digest.update((byte) c);
                }
                keyData = digest.digest();
            } catch (NoSuchAlgorithmException e2) {
                throw new RuntimeException(StringFog.decrypt("", ""), e2);
            }
        }
        key = new SecretKeySpec(keyData, StringFog.decrypt("", ""));
        initCiphers();
    }

    /**
     * Null or empty input returns null. A decrypted result without the prefix at position 0 is
     * rejected with EvaluationException. Decode and cipher failures rebuild both ciphers so the
     * next call starts from fresh state, then surface as EvaluationException carrying the message
     * and the input.
     */
    public synchronized String decrypt(String s) throws EvaluationException {
        if (TextUtils.isEmpty(s)) return null;

        String result;
        try {
            result = new String(decryptor.doFinal(AdUtils.decode(s)), CHARSET);
            if (result.indexOf(PREFIX) != 0) {
                throw new EvaluationException(StringFog.decrypt("", "") + s);
            }
            return result.substring(PREFIX.length(), result.length());
        } catch (DecodeException e) {
            initCiphers();
            throw new EvaluationException(AdUtils.appendParts("", "", s, new StringBuilder().append(e.getMessage())));
        } catch (IllegalBlockSizeException e) {
            initCiphers();
            throw new EvaluationException(AdUtils.appendParts("", "", s, new StringBuilder().append(e.getMessage())));
        } catch (BadPaddingException e) {
            initCiphers();
            throw new EvaluationException(AdUtils.appendParts("", "", s, new StringBuilder().append(e.getMessage())));
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }
    }

    public synchronized String encrypt(String s) {
        // Null or empty input comes back unchanged, so encrypt("") gives "" while decrypt("")
        // gives null.
        if (TextUtils.isEmpty(s)) return s;
        try {
            return AdUtils.encode(encryptor.doFinal((PREFIX + s).getBytes(CHARSET)));
        } catch (UnsupportedEncodingException e) {
            initCiphers();
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        } catch (GeneralSecurityException e) {
            initCiphers();
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }
    }

    /**
     * Creates fresh encrypt and decrypt Cipher instances from the stored key and IV; runs from the
     * constructor and after failures, where the calling encrypt or decrypt already holds the
     * monitor.
     */
    public void initCiphers() {
        SecretKeySpec secretKey = key;
        try {
            encryptor = Cipher.getInstance(TRANSFORMATION);
            encryptor.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(IV));

            decryptor = Cipher.getInstance(TRANSFORMATION);
            decryptor.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(IV));
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(StringFog.decrypt("", ""), e);
        }
    }

}
