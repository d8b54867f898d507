/*
 * Has no setters or constructor: Gson fills its fields by name from the topic JSON in
 * Util.parseCombineBean, and the object travels to the chapter screen as a Serializable extra.
 */
package com.pelsalia.hibernate.beans;

import java.io.Serializable;

/**
 * One topic of the book: its titles and the titles and URLs of its chapters, paired by index.
 */
public class CombineBean implements Serializable {

    private String mainTitle;
    private String subTitle;
    private String[] listTitles;
    private String[] listUrls;

    public String getMainTitle() {
        return mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String[] getListTitles() {
        return listTitles;
    }

    public String[] getListUrls() {
        return listUrls;
    }
}
