// A section header row of a feed list (type 1): which kind of section it heads.
package app.model;

import feeditems.BaseListItemModel;

public class SectionModel implements BaseListItemModel {
    public Type type;

    public SectionModel(Type type) {
        this.type = type;
    }

    @Override
    public int getType() {
        return 1;
    }

    public enum Type {
        NEWSPAPER, RSS, DOWNLOADED, BOOKMARKS, INTERESTS, HEADER, SEARCH_PUBLICATIONS, SEARCH_INTERESTS, SEARCH_STORIES, SEARCH_BOOKS
    }
}
