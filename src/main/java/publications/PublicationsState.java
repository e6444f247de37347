// PublicationsState: a publications screen's loaded state: the catalogue's categories and newspapers.
package publications;

import java.util.List;

public final class PublicationsState {

    public final Data data = new Data();

    public static final class Data {
        public List categories;

        public List newspapers;
    }
}
