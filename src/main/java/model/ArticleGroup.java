// ArticleGroup: the group an article is listed under (a section of an issue or feed): its key and title.
package model;

public class ArticleGroup {

    public String key;

    public String title;

    public ArticleGroup(final String key, final String title) {
        this.key = key;
        this.title = title;
    }
}
