package weather;

/**
 * Country range of the geo city calls (the "range" parameter).
 */
public enum RangeCode {
    WORLD("world"),
    CN("cn");

    private final String code;

    RangeCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
