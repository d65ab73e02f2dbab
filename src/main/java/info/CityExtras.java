package info;

import java.util.List;

/**
 * The "RS" (sources) and "RL" (licences/links) lines of a weather API response.
 */
public class CityExtras {
    public List<String> sources;
    public List<String> links;

    public List<String> getSources() {
        return sources;
    }

    public void setSources(List<String> sources) {
        this.sources = sources;
    }

    public List<String> getLinks() {
        return links;
    }

    public void setLinks(List<String> links) {
        this.links = links;
    }
}
