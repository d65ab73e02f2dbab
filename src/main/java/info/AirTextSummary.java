package info;

/**
 * The "B" line of a weather API response: update time, then the web link of the data.
 */
public class AirTextSummary {
    public String firstValue;
    public String secondValue;

    public String getFirstValue() {
        return firstValue;
    }

    public void setFirstValue(String firstValue) {
        this.firstValue = firstValue;
    }

    public String getSecondValue() {
        return secondValue;
    }

    public void setSecondValue(String secondValue) {
        this.secondValue = secondValue;
    }
}
