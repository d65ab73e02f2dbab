/*
 * Builds an MD5 signature over request parameters: sorted key=value pairs joined by &, followed by
 * a secret, hashed and written as lowercase hex.
 */
package app.weather;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

public class SignUtil {

    public static String sign(Map<String, String> parameters, String secretKey) {
        // sort the parameters by key
        Map<String, String> sortedParams = new TreeMap<>(parameters);
        Set<Map.Entry<String, String>> entrys = sortedParams.entrySet();

        StringBuilder basestring = new StringBuilder();
        for (Map.Entry<String, String> param : entrys) {
            // A pair is skipped when its value is null or blank, its key is blank, or its key is
            // sign; kept keys and values are trimmed. Example: {b=2, a=1, sign=x} with secret k
            // hashes "a=1&b=2k".
            if (param.getValue() != null && !"".equals(param.getKey().trim())
                    && !"sign".equals(param.getKey().trim())
                    && !"".equals(param.getValue().trim())) {
                basestring.append(param.getKey().trim()).append("=").append(param.getValue().trim()).append("&");
            }
        }
        // When no pair is kept, the secret is not appended and the digest is taken over an empty
        // string.
        if (basestring.length() > 0) {
            /** trim the last char, &  */
            basestring = basestring.deleteCharAt(basestring.length() - 1).append(secretKey);
        }
        try {
            MessageDigest m = MessageDigest.getInstance("MD5");
            byte[] bytes = m.digest(basestring.toString().getBytes(StandardCharsets.UTF_8));
            String passHex = new String(toHex(bytes));
            return passHex;
        } catch (Exception e) {
            // Any digest failure yields an empty string instead of an exception.
            return "";
        }
    }

    public static char[] toHex(byte[] bytes) {
        int len = bytes.length;

        // Each byte becomes two characters, high nibble first; masking with 0xF0 before the
        // unsigned shift keeps the index in 0..15 for negative bytes, so byte 0xAB gives "ab".
        char[] out = new char[len << 1];
        // two characters form the hex value.

        char[] hex = new char[]{
                '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

        for (int i = 0, j = 0; i < len; i++) {
            out[j++] = hex[(bytes[i] & 0xF0) >>> 4];
            out[j++] = hex[bytes[i] & 0x0F];
        }
        return out;
    }

}
