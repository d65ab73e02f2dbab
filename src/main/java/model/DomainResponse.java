package model;

/**
 * Reply of the weather API domain call: the hosts to use and their lifetime in seconds.
 */
public class DomainResponse {
    private String apiDomain;
    private String devApiDomain;
    private String geoApiDomain;
    private String datasetApiDomain;
    private Long deadline;

    public String getApiDomain() {
        return apiDomain;
    }

    public String getDevApiDomain() {
        return devApiDomain;
    }

    public String getGeoApiDomain() {
        return geoApiDomain;
    }

    public String getDatasetApiDomain() {
        return datasetApiDomain;
    }

    public Long getDeadline() {
        return deadline;
    }
}
