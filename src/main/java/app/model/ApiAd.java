/*
 * Holds one ad entry read from ads.json. Every field is private, with a getter and no setter or
 * constructor. Values are filled in from outside, and a field left unfilled makes its getter
 * return null.
 */
package app.model;

/** One house ad of ads.json. */
public class ApiAd {
    private String packageName;
    private String iconUrl;
    private String coverUrl;
    private String title;
    private String description;
    private String callToAction;
    private String link;

    public String getPackageName() {
        return packageName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCallToAction() {
        return callToAction;
    }

    public String getLink() {
        return link;
    }
}
