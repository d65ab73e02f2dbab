package state;

/**
 * Status code on the first line of a weather API response. Only OK and NO_DATA count as success.
 */
public enum Status {
    OK("200"),
    NO_DATA("204"),
    BAD_REQUEST("400"),
    UNAUTHORIZED("401"),
    OVER_LIMIT("402"),
    FORBIDDEN("403"),
    NOT_FOUND("404"),
    TOO_MANY_REQUESTS("429"),
    NO_RESPONSE("500"),
    UNKNOWN("");

    private final String code;

    Status(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    /** Unknown or missing codes give UNKNOWN. */
    public static Status toEnum(String code) {
        if (code != null) {
            String c = code.trim();
            for (Status s : values()) {
                if (!s.code.isEmpty() && s.code.equals(c)) return s;
            }
        }
        return UNKNOWN;
    }
}
