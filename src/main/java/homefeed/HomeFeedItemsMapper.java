/*
 * Turns a page of home feed JSON into list items with section headers and footers. When position
 * is 1 the page is placed after the shown items, so items stay in order and are appended. Any
 * other position places the page before them: the JSON is reversed and each item is inserted at
 * the front, which restores the original order. The feed's firstSection, lastSection and
 * initialSection carry section state from page to page. Items that fail to parse are logged and
 * skipped.
 */
package homefeed;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.main.ConnectivityUtils;
import feeditems.ArticleModel;
import feeditems.BaseListItemModel;
import feeditems.OnlineItemModel;
import feeditems.SectionEndModel;
import feeditems.SectionFooterModel;
import feeditems.SectionHeaderModel;
import feedparsing.FeedItemParser;

import java.util.ArrayList;
import java.util.Iterator;

public final class HomeFeedItemsMapper implements io.reactivex.rxjava3.functions.Function {
    public final TopNewsFeed feed;
    public final int position;
    public final FeedItemParser sectionResolver;

    public HomeFeedItemsMapper(TopNewsFeed topNewsFeed, int position, FeedItemParser itemParser) {
        this.feed = topNewsFeed;
        this.position = position;
        this.sectionResolver = itemParser;
    }

    @Override
    public final Object apply(Object obj) {
        TopNewsFeed topNewsFeed = this.feed;
        int position = this.position;
        FeedItemParser itemParser = this.sectionResolver;
        JsonArray jsonArray = (JsonArray) obj;
        // With position 1 the elements keep their order; otherwise they are reversed, so JSON [a,
        // b, c] becomes [c, b, a].
        ArrayList elements = new ArrayList(jsonArray.size());
        Iterator<JsonElement> it = jsonArray.iterator();
        while (it.hasNext()) {
            JsonElement next = it.next();
            if (position == 1) {
                elements.add(next);
            } else {
                elements.add(0, next);
            }
        }
        ArrayList result = new ArrayList(jsonArray.size());
        Iterator elementIterator = elements.iterator();
        while (elementIterator.hasNext()) {
            try {
                JsonObject asJsonObject = ((JsonElement) elementIterator.next()).getAsJsonObject();
                JsonElement sectionJson = asJsonObject.get("section");
                boolean showHeader = false;
                BaseListItemModel item = itemParser.parse(asJsonObject, false);
                // Online-only items are dropped while offline, before any section state changes.
                if (!((item instanceof OnlineItemModel) && !ConnectivityUtils.isNetworkConnected())) {
                    HomeFeedSection section = null;
                    // An item without a section ends the current run. When appending, a
                    // SectionEndModel first gets a footer for the current firstSection, and then
                    // firstSection is cleared; when prepending, lastSection is cleared.
                    if (sectionJson == null || sectionJson.isJsonNull()) {
                        if (position == 1) {
                            if (item instanceof SectionEndModel) {
                                result.add(new SectionFooterModel(topNewsFeed.firstSection));
                            }
                            topNewsFeed.firstSection = null;
                        } else {
                            topNewsFeed.lastSection = null;
                        }
                    } else {
                        HomeFeedSection newSection = new HomeFeedSection(sectionJson.getAsJsonObject());
                        if (item instanceof ArticleModel) {
                            ((ArticleModel) item).article.attach(newSection);
                        }
                        if (position != 1) {
                            // When prepending into a different section, the header goes to the
                            // section just left, which follows this item in display order, and
                            // lastSection moves to the new section.
                            if (!newSection.equals(topNewsFeed.lastSection)) {
                                HomeFeedSection previousLast = topNewsFeed.lastSection;
                                if (previousLast != null) {
                                    section = previousLast;
                                }
                                topNewsFeed.lastSection = newSection;
                            }
                        } else if (!newSection.equals(topNewsFeed.firstSection)) {
                            // Set only once while appending; prepended pages never add a header
                            // for this section.
                            if (topNewsFeed.initialSection == null) {
                                topNewsFeed.initialSection = newSection;
                            }
                            // Example, appending with firstSection null and sections that have
                            // headers: items A1 and A2 in S (type 0) then B1 in T give [header S,
                            // A1, A2, footer S, header T, B1].
                            HomeFeedSection previousFirst = topNewsFeed.firstSection;
                            if (previousFirst != null) {
                                // Section types 7, 6, 4 and 0 get a closing footer
                                int type = previousFirst.type;
                                if (type == 7 || type == 6 || type == 4) {
                                    result.add(new SectionFooterModel(previousFirst));
                                } else if (type == 0) {
                                    result.add(new SectionFooterModel(previousFirst));
                                }
                            }
                            section = newSection;
                        }
                        // When appending, firstSection always follows the current item's section.
                        // lastSection is seeded from the first section seen, so a later prepended
                        // page compares against it.
                        if (position == 1) {
                            topNewsFeed.firstSection = newSection;
                            if (topNewsFeed.lastSection == null) {
                                topNewsFeed.lastSection = newSection;
                            }
                        }
                    }
                    if (position == 1) {
                        // A header appears only when the section changed and that section reports
                        // hasHeader.
                        if (section != null && section.hasHeader()) {
                            showHeader = true;
                        }
                        if (showHeader) {
                            result.add(new SectionHeaderModel(section));
                        }
                        result.add(item);
                    } else {
                        if (section != null && section.hasHeader()) {
                            showHeader = true;
                        }
                        if (showHeader) {
                            // Every insertion here is at index 0, so this header ends up after the
                            // current item, which places it directly before the items of the
                            // section just left.
                            if (!section.equals(topNewsFeed.initialSection)) {
                                result.add(0, new SectionHeaderModel(section));
                            }
                            // Here lastSection already holds the new section, so its footer lands
                            // right after the current item, which is that section's last item in
                            // display order.
                            HomeFeedSection currentLast = topNewsFeed.lastSection;
                            if (currentLast != null) {
                                int lastType = currentLast.type;
                                if (lastType == 7 || lastType == 6 || lastType == 4) {
                                    result.add(0, new SectionFooterModel(currentLast));
                                } else if (lastType == 0) {
                                    result.add(0, new SectionFooterModel(currentLast));
                                }
                            }
                        }
                        // The item is inserted at the front last, so it comes before its own
                        // footer and before the next section's header.
                        result.add(0, item);
                    }
                }
            } catch (Throwable throwable) {
                // The tag applies only to the next log call.
                timber.log.Timber.tag("HomeFeed");
                timber.log.Timber.w(throwable);
            }
        }
        return result;
    }
}
