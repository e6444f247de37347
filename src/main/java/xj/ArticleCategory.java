// The category (section of the issue) an issue article is shown under.
package xj;

public class ArticleCategory {
    public String id;
    public String name;
}
