package cn.com.broadlink.unify.libs.multi_language.data;

/** One language the cloud has app texts for: its code (e.g. "en-us") and its own name. */
public class AppResLanguageInfo {

    private String language;

    private String name;

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
