// A search-results section row (type 15): the stories found for a query, titled, with a label to see them all.
package app.models;

import java.util.List;

import app.model.SectionModel;
import model.Article;

public class ArticleModel extends SectionModel {
    public String title;
    public boolean isLabelHidden;
    public String query;
    public List<Article> results;

    public ArticleModel(String title, String query, List<Article> results) {
        super(Type.SEARCH_STORIES);
        this.title = title;
        this.query = query;
        this.results = results;
    }

    @Override
    public int getType() {
        return 15;
    }
}
