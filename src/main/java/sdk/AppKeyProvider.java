package sdk;

/**
 * Weather API credentials: public id, secret key (signs the queries) and key id (header).
 * Set once at start-up with init; until then requests go unsigned.
 */
public class AppKeyProvider {
    // Empty, not null: keyId goes into a request header, which takes no null.
    private static String publicId = "";
    private static String key = "";
    private static String keyId = "";

    public static void init(String publicId, String key, String keyId) {
        AppKeyProvider.publicId = publicId;
        AppKeyProvider.key = key;
        AppKeyProvider.keyId = keyId;
    }

    public static String getPublicId() {
        return publicId;
    }

    public static String getKey() {
        return key;
    }

    public static String getKeyId() {
        return keyId;
    }
}
