package apache.rio.kluas_update.bean;

/**
 * Answer envelope of the update server: status, info (message) and data.
 */
public class DataModel<T> {

    private int status;
    private String info;
    private T data;

    /**
     * 0 and 200 are the success statuses.
     */
    public boolean isSuccess() {
        return status == 0 || status == 200;
    }

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }
}
