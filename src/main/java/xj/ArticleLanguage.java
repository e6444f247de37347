// The language group an issue article belongs to: its language id and the group's place in the issue.
package xj;

public class ArticleLanguage {
    public String id;
    public int order;
}
