package weather;

/**
 * Life index types of the indices call (the "type" parameter and the type of each result).
 */
public enum WeatherType {
    CW("2"),
    DRSG("3"),
    UV("5"),
    FLU("9"),
    GL("12"),
    PTFC("15");

    private final String code;

    WeatherType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
