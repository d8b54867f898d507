/*
 * An immutable value that is saved as JSON in the bookmark list and passed between screens as a
 * Serializable extra, so its field names are the stored keys.
 */
package com.pelsalia.hibernate.beans;

import java.io.Serializable;

/**
 * One bookmarked chapter: the topic's mainTitle, the chapter's title and URL, and the topic's
 * index in the parsed topic list.
 */
public class BookmarkBean implements Serializable {

    private String title;
    /**
     * parts_value holds the chapter title. The bookmarks list shows it after the topic title.
     */
    private String parts_value;
    private String url;
    private int topicPosition;

    public BookmarkBean(String title, String parts_value, String url, int topicPosition) {
        this.title = title;
        this.parts_value = parts_value;
        this.url = url;
        this.topicPosition = topicPosition;
    }

    public String getTitle() {
        return title;
    }

    public String getParts_value() {
        return parts_value;
    }

    public String getUrl() {
        return url;
    }

    public int getTopicPosition() {
        return topicPosition;
    }
}
