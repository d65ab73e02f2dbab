package app.openid;

import android.content.Context;

/**
 * The device's open advertising id (OAID). It is given by the phone maker's identifier service,
 * which this build does not link, so every device reports it unsupported and no id is read.
 */
public class OpenIdManager {
    public static final int ID_TYPE_OAID = 0;

    private static final OpenIdManager INSTANCE = new OpenIdManager();

    /** The kind of id getId reads. */
    public int idType = ID_TYPE_OAID;

    public static OpenIdManager getInstance() {
        return INSTANCE;
    }

    /** Whether the id can be read on this device; with no identifier service, never. */
    public boolean isSupported(Context context, boolean strict) {
        return false;
    }

    /** The id of the given type, or null when the device cannot give it. */
    public String getId(Context context, int idType) {
        return null;
    }
}
