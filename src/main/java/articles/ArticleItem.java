// An image of an article on the image server: its id and natural size.
package articles;

public class ArticleItem {
    public String id;
    public int width;
    public int height;
}
