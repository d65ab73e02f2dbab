/*
 * Converts strings to and from Base64 text with AES in ECB mode with PKCS5 padding, using a
 * 16-character key taken as its UTF-8 bytes. encrypt turns UTF-8 plaintext into Base64 ciphertext
 * and decrypt reverses it, so a value only round-trips when both sides use the same key. Both
 * methods report each failure by returning null rather than throwing.
 */
package app.util2;

import android.os.Build;
import android.util.Base64;

import androidx.annotation.RequiresApi;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AesCipher {
    /**
     * aes解密
     *
     * @param input 密文
     * @param key   密钥
     * @return 明文
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String decrypt(String input, String key) {
        try {
            if (key == null) {
                System.out.print("Key为空null");
                return null;
            }
            // 判断Key是否为16位
            if (key.length() != 16) {
                System.out.print("Key长度不是16位");
                return null;
            }

            // The length check above counts characters, not bytes, so a 16-character key with
            // non-ASCII characters encodes to more than 16 bytes; cipher init then rejects it
            // unless it comes to 24 or 32 bytes, and the outer catch returns null.
            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec secretKeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);


            // Text that is not valid Base64 throws here and the outer catch returns null, while a
            // wrong key or damaged ciphertext typically fails the padding check in doFinal and the
            // inner catch returns null.
            byte[] encryptedInBytes = Base64.decode(input, Base64.DEFAULT);
            try {
                byte[] bytes = cipher.doFinal(encryptedInBytes);
                return new String(bytes, StandardCharsets.UTF_8);
            } catch (Exception e) {
                System.out.println(e.toString());
                return null;
            }
        } catch (Exception e) {
            System.out.println(e.toString());
            return null;
        }
    }

    /**
     * aes加密
     *
     * @param input 明文
     * @param key   密钥
     * @return 密文
     */
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public static String encrypt(String input, String key) {

        if (key == null) {
            System.out.print("Key为空null");
            return null;
        }
        // 判断Key是否为16位
        if (key.length() != 16) {
            System.out.print("Key长度不是16位");
            return null;
        }
        try {

            byte[] raw = key.getBytes(StandardCharsets.UTF_8);
            SecretKeySpec skeySpec = new SecretKeySpec(raw, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            byte[] encrypted = cipher.doFinal(input.getBytes(StandardCharsets.UTF_8));
            // Base64.DEFAULT wraps long output into lines and ends it with a newline, which the
            // DEFAULT decode in decrypt accepts.
            return Base64.encodeToString(encrypted, Base64.DEFAULT);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
