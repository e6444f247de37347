// A topic an article is tagged with; a tap on it opens the topic's section.
package model;

public class ArticleTag {
    public final String name;

    public ArticleTag(String name) {
        this.name = name;
    }
}
