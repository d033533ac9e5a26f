package app.model;

/**
 * One promo card: its section type, headline, merchant name, picture and link. The adapters read
 * the headline as the title, the name as the subtitle and the link as the url.
 */
public class PromoItem {
    public String type;
    public String headline;
    public String name;
    public String imageUrl;
    public String link;

    public PromoItem(String type, String headline, String name, String imageUrl, String link) {
        this.type = type;
        this.headline = headline;
        this.name = name;
        this.imageUrl = imageUrl;
        this.link = link;
    }

    public String getType() {
        return type;
    }

    public String getHeadline() {
        return headline;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return headline;
    }

    public String getSubtitle() {
        return name;
    }

    public String getUrl() {
        return link;
    }
}
