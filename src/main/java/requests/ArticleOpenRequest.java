// What asked for the collections popup; the popup passes it on as it shows the collections.
package requests;

public interface ArticleOpenRequest {
}
