// ArticleOpenRequest: the pages picked for opening, kept while their issue downloads.
package data;

import java.util.LinkedHashSet;
import java.util.Set;

public class ArticleOpenRequest {

    public final Set<Object> selection = new LinkedHashSet<>();
}
