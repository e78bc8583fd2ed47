package org.soldalio.newbible.sound.model;

/**
 * One entry of R.array.language_array: a speech language id ("en"), an optional country ("US")
 * and the title shown in the settings.
 */
public class LanguageModel {
    private String title;
    private String id;
    private String country;

    public LanguageModel(String title, String id, String country) {
        this.title = title;
        this.id = id;
        this.country = country;
    }

    public String getTitle() {
        return title;
    }

    public String getId() {
        return id;
    }

    public String getCountry() {
        return country;
    }
}
