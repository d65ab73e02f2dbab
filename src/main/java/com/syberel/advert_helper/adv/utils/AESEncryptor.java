/*
 * Converts text to and from Base64-encoded AES ciphertext. Both methods use the UTF-8 bytes of a
 * 16-character key with AES/ECB/PKCS5Padding. A null key or one of the wrong length prints a
 * message and yields null. Decrypt also turns every failure into null, while Encrypt lets
 * exceptions escape.
 */
package com.syberel.advert_helper.adv.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class AESEncryptor {
    public static String Encrypt(String sSrc, String sKey) throws Exception {
        if (sKey == null) {
            System.out.print("Key\u4e3a\u7a7anull");
            return null;
        } else if (sKey.length() != 16) {
            System.out.print("Key\u957f\u5ea6\u4e0d\u662f16\u4f4d");
            return null;
        } else {
            SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes("utf-8"), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            // 1 is Cipher.ENCRYPT_MODE.
            cipher.init(1, skeySpec);
            // Flag 0 is Base64.DEFAULT, which wraps output lines and adds a trailing newline.
            return Base64.encodeToString(cipher.doFinal(sSrc.getBytes("utf-8")), 0);
        }
    }

    public static String Decrypt(String sSrc, String sKey) throws Exception {
        try {
            if (sKey == null) {
                System.out.print("Key\u4e3a\u7a7anull");
                return null;
            } else if (sKey.length() != 16) {
                System.out.print("Key\u957f\u5ea6\u4e0d\u662f16\u4f4d");
                return null;
            } else {
                SecretKeySpec skeySpec = new SecretKeySpec(sKey.getBytes("utf-8"), "AES");
                Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
                // 2 is Cipher.DECRYPT_MODE.
                cipher.init(2, skeySpec);
                byte[] encrypted1 = Base64.decode(sSrc, 0);
                // The inner catch covers a wrong key or bad padding, and the outer catch covers
                // failures such as malformed Base64 input.
                try {
                    return new String(cipher.doFinal(encrypted1), "utf-8");
                } catch (Exception e) {
                    System.out.println(e.toString());
                    return null;
                }
            }
        } catch (Exception ex) {
            System.out.println(ex.toString());
            return null;
        }
    }
}
