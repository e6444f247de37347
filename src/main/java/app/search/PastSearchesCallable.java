// PastSearchesCallable: the past searches that contain a text, read from the search repository.
package app.search;

import java.util.List;
import java.util.concurrent.Callable;

public final class PastSearchesCallable implements Callable<List<Suggestion>> {
    public final SearchRepository repository;
    public final String query;

    public PastSearchesCallable(SearchRepository repository, String query) {
        this.repository = repository;
        this.query = query;
    }

    @Override
    public List<Suggestion> call() {
        return repository.find(query);
    }
}
