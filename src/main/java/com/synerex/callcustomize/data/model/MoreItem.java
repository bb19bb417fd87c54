package com.synerex.callcustomize.data.model;

/**
 * An entry of the More list: a title, an image and the link it opens.
 */
public class MoreItem {
    private final String title;
    private final String image;
    private final String link;

    /**
     * getMoreItems fills these from the more.json keys of the same names.
     */
    public MoreItem(String title, String image, String link) {
        this.title = title;
        this.image = image;
        this.link = link;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getLink() {
        return link;
    }
}
