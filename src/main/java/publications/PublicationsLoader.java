// PublicationsLoader: loads a publications screen's state; its ResultHandler is where each loaded
// list lands in that shared state (app.books.ListAssigner: categories, SearchResultMapper: newspapers).
package publications;

public final class PublicationsLoader {

    public final PublicationsState state = new PublicationsState();

    public static final class ResultHandler {
        public final PublicationsLoader this$0;

        public ResultHandler(final PublicationsLoader loader) {
            this$0 = loader;
        }
    }
}
