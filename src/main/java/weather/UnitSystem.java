package weather;

/**
 * Units of the weather API values (the "unit" parameter): metric or imperial.
 */
public enum UnitSystem {
    METRIC("m"),
    IMPERIAL("i");

    private final String code;

    UnitSystem(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
