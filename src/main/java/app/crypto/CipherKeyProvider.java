package app.crypto;

/**
 * The AES key of the encrypted request and response envelopes. It is a setting: the system
 * property typhoon.key, read by the app and by the local stand-in server alike, with a
 * development default here (the one place it is written).
 */
public class CipherKeyProvider {

    public static final String PROPERTY = "typhoon.key";

    /** 16 characters: AES-128 (AesCipher and BytesEncryptor reject other lengths). */
    public static final String DEFAULT_KEY = "typhoon-dev-key1";

    public static String getKey() {
        return System.getProperty(PROPERTY, DEFAULT_KEY);
    }
}
