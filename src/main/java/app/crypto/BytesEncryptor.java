package app.crypto;

import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES/ECB/PKCS5 with Base64 text, the same scheme as AesCipher, for the APIDATA form field and
 * the encrypted response bodies. The key is a 16-character string (CipherKeyProvider.getKey()).
 */
public class BytesEncryptor {

    private final SecretKeySpec keySpec;

    public BytesEncryptor(String key) {
        byte[] raw = key.getBytes(StandardCharsets.UTF_8);
        if (raw.length != 16) {
            throw new IllegalArgumentException("key must be 16 bytes");
        }
        keySpec = new SecretKeySpec(raw, "AES");
    }

    /** Encrypts the bytes; the result is Base64 text without line breaks. */
    public String encrypt(byte[] data) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            return Base64.encodeToString(cipher.doFinal(data), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Decrypts Base64 text made by {@link #encrypt}; throws on text that is not. */
    public byte[] decrypt(String text) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            return cipher.doFinal(Base64.decode(text.trim(), Base64.DEFAULT));
        } catch (GeneralSecurityException e) {
            throw new IllegalArgumentException("not decryptable with this key", e);
        }
    }
}
