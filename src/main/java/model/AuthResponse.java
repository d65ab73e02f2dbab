package model;

/**
 * Reply of the weather API authorize call: {"status":"ok","token":"…","time":"yyyyMMddHHmmss"}.
 */
public class AuthResponse {
    private String status;
    private String token;
    private String time;

    public String getStatus() {
        return status;
    }

    public String getToken() {
        return token;
    }

    public String getTime() {
        return time;
    }
}
