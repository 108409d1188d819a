package app.model;

/** One background pattern pack on offer in patterns.json: its name, icon, zip and previews. */
public class PatternPack {
    private String name;
    private String imageUrl;
    private String zipUrl;
    private String[] urlList;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getZipUrl() {
        return zipUrl;
    }

    public String[] getUrlList() {
        return urlList;
    }
}
