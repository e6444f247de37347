/*
 * Models one catalog title or issue, built by hand, from a featured item or from a downloaded
 * book, and read through the IssueMetadata getters. Identity rests on cid plus issueDate, which
 * equals and hashCode both use. Schedule strings become a Frequency by keyword or by a
 * seven-character weekday mask, and titles are folded into an accent-free search key. Services are
 * gathered recursively from children, while the latest issue date and highest rank scan the
 * editions list one level deep. Service lookups go through the shared AppContext.
 */
package com.evsanor.pressreader.android.core.catalog;

import android.text.TextUtils;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.publications.featured.data.model.FeaturedModel;

import app.xml.DownloadedBook;

import logging.ErrorLogger;

import app.catalog.titles.BaseItem;

import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.inject.AppContext;

import app.catalog.titles.Subscription;
import app.catalog.titles.Permission;

import app.main.IssueMetadata;
import app.main.Frequency;

public final class Publication extends BaseItem implements Cloneable, IssueMetadata {
    /**
     * Matches runs of combining accent marks left behind by NFKD decomposition; getSearchKey
     * deletes them, so a decomposed "é" becomes "e".
     */
    public static final Pattern diacriticsPattern = Pattern.compile("\\p{InCombiningDiacriticalMarks}+");
    /**
     * Seven slots, each that day's letter in either case or a dash, then anything; flag 32 is
     * Pattern.DOTALL so the tail may span line breaks. "SMTWTFS" and "-M-W-F-" match, "SMTWXFS"
     * does not.
     */
    public static final Pattern weekSchedulePattern = Pattern.compile("[Ss-][Mm-][Tt-][Ww-][Tt-][Ff-][Ss-].*", 32);
    /**
     * When non-null, getEffectiveCid returns it in place of cid.
     */
    public String alternateCid;
    public String alternateTitle;
    public ArrayList archive;
    public boolean archived;
    public ArrayList articles;
    public String branch_slug;
    public ArrayList categories;
    public String categoryCode;
    /**
     * May stay null until getChildren creates it; getServices recurses into each child.
     */
    public List<Publication> children;
    public String cid;
    public String country;
    public String coverUrl;
    public String description;
    public Integer downloadProgress;
    public boolean downloaded;
    /**
     * Holds Publication elements; latestIssueDate and maxRank iterate it without a null check, so
     * it must stay non-null, as the constructor sets it.
     */
    public ArrayList editions;
    public Date expiryDate;
    public String expungeVersion;
    public FeaturedModel.FeaturedItem featuredItem;
    public boolean free;
    public int gc;
    public Publication gcParent;
    public boolean hasChildren;
    public boolean hasOrphanDownloads;
    public boolean hidden;
    public Date issueDate;
    public int issueVersion;
    public int kind;
    public ArrayList languages;
    public boolean marker;
    public MastheadInfo masthead;
    public String note;
    /**
     * Compared with cid by isDerived; once it is non-empty, cid must be non-null.
     */
    public String originalCid;
    public Permission permission;
    public int position;
    public PublicationType publicationType;
    public boolean purchased;
    public int radioChannels;
    public boolean radioEnabled;
    public int rank;
    public String region;
    public String schedule;
    public boolean selected;
    /**
     * Cache filled by getShortTitle on the first call made while the title is non-empty.
     */
    public String shortTitle;
    public String slug;
    public boolean smartEnabled;
    public int sortOrder;
    public String subtitle;
    public Subscription subscription;
    public int supplementCount;
    public String thumbnailUrl;
    public long timestamp;
    public String title;

    /** The publication this one is a supplement of, or null. */
    public String parentCid;

    /** The publication this one is a regional edition of, or null. */
    public String editionOf;

    /** The publication has an issue zero (a free sample issue). */
    public boolean hasIssueZero;

    /** Its pages read from right to left. */
    public boolean rightToLeft;

    public final boolean isSupplement() {
        return parentCid != null;
    }

    /** In the user's "my newspapers" of its service. */
    public final boolean isFavorite() {
        // serviceId is inherited from BaseItem; the service is resolved by id on every call and
        // passed with cid to the catalog store's membership check.
        return AppContext.get().getCatalogStore().isMember(cid, AppContext.get().getServiceManager().findById(serviceId));
    }
    public boolean unmounted;

    public static final class PublicationHolder {
        /**
         * Starts with a fresh default Publication, so a new holder never exposes null.
         */
        public Publication publication = new Publication();
    }

    public enum PublicationType {
        Newspaper,
        Magazine,
        Book,
        Document;

        /**
         * Case-insensitive; null, empty or unknown text yields Newspaper, e.g. "MAGAZINE" gives
         * Magazine and "comic" gives Newspaper.
         */
        public static PublicationType parse(String str) {
            return "Magazine".equalsIgnoreCase(str) ? Magazine : "Book".equalsIgnoreCase(str) ? Book : "Document".equalsIgnoreCase(str) ? Document : Newspaper;
        }

        /**
         * Picks a string resource by ordinal: 1 magazines, 2 books, 3 documents, anything else
         * newspapers; reordering the constants changes the mapping.
         */
        public String getLocalizedName() {
            int ordinal = ordinal();
            if (ordinal == 1) {
                return AppContext.get().context.getResources().getString(R.string.magazines);
            }
            if (ordinal == 2) {
                return AppContext.get().context.getResources().getString(R.string.books);
            }
            if (ordinal != 3) {
                return AppContext.get().context.getResources().getString(R.string.newspapers);
            }
            return AppContext.get().context.getResources().getString(R.string.documents);
        }

        /**
         * Fixed lower-case names chosen by ordinal, unaffected by locale; reordering the constants
         * changes them.
         */
        public String getAnalyticsName() {
            int ordinal = ordinal();
            if (ordinal == 0) {
                return "newspaper";
            }
            if (ordinal == 1) {
                return "magazine";
            }
            if (ordinal == 2) {
                return "book";
            }
            if (ordinal != 3) {
                return "";
            }
            return "document";
        }
    }

    /**
     * Defaults: hasChildren true, an empty editions list that later scans rely on, an empty
     * expungeVersion and type Newspaper.
     */
    public Publication() {
        this.hasChildren = true;
        this.editions = new ArrayList();
        this.expungeVersion = "";
        this.publicationType = PublicationType.Newspaper;
    }

    /**
     * Wraps a featured item as a Document; the item's category must be non-null, since its code is
     * read directly.
     */
    public static Publication fromFeatured(FeaturedModel.FeaturedItem featuredItem) {
        Publication publication = new Publication();
        publication.cid = String.valueOf(featuredItem.id);
        publication.title = featuredItem.title;
        publication.publicationType = PublicationType.Document;
        publication.categoryCode = featuredItem.category.code;
        publication.featuredItem = featuredItem;
        return publication;
    }

    /**
     * serviceId keeps its default when the book has no service name or the name is not registered;
     * a hidden book yields hasChildren false.
     */
    public static Publication fromIssueInfo(DownloadedBook downloadedBook) {
        Publication publication = new Publication();
        String serviceName = downloadedBook.getServiceName();
        Service service = null;
        if (serviceName != null) {
            service = AppContext.get().getServiceManager().getService(serviceName);
        }
        if (service != null) {
            publication.serviceId = service.id;
        }
        publication.cid = downloadedBook.getCid();
        publication.title = downloadedBook.getTitle();
        publication.issueDate = downloadedBook.getIssueDate();
        publication.hasChildren = !downloadedBook.hidden;
        return publication;
    }

    /**
     * Null or empty gives null. Keywords match in lower case, so "Weekly" and "WEEKLY" both give
     * Weekly; non-keyword text shorter than seven characters gives null, and longer text is read
     * as a weekday mask plus an optional suffix.
     */
    public static Frequency parseFrequency(String str) {
        if (str == null || str.length() <= 0) {
            return null;
        }
        String lowerCase = str.toLowerCase(Locale.US);
        if ("daily".equals(lowerCase) || "smtwsfs".equals(lowerCase)) {
            return Frequency.Daily;
        }
        if ("weekly".equals(lowerCase)) {
            return Frequency.Weekly;
        }
        if ("biweekly".equals(lowerCase) || "bi-weekly".equals(lowerCase) || "fortnightly".equals(lowerCase) || "smtwtfsbiweekly".equals(lowerCase)) {
            return Frequency.BiWeekly;
        }
        if ("monthly".equals(lowerCase)) {
            return Frequency.Monthly;
        }
        if ("bimonthly".equals(lowerCase) || "bi-monthly".equals(lowerCase)) {
            return Frequency.BiMonthly;
        }
        if ("quarterly".equals(lowerCase)) {
            return Frequency.Quarterly;
        }
        if ("semiannual".equals(lowerCase) || "semi annual".equals(lowerCase) || "semi-annual".equals(lowerCase)) {
            return Frequency.HalfYearly;
        }
        if ("annual".equals(lowerCase)) {
            return Frequency.Yearly;
        }
        if ("biannual".equals(lowerCase) || "bi-annual".equals(lowerCase)) {
            return Frequency.BiYearly;
        }
        if ("irregular".equals(lowerCase)) {
            return Frequency.Irregular;
        }
        if ("oneoff".equals(lowerCase) || "one-off".equals(lowerCase)) {
            return Frequency.OneOff;
        }
        if (str.length() < 7) {
            return null;
        }
        // The first seven characters may be a weekday mask such as "SMTWTFS" or "-M-W-F-".
        String prefix = str.substring(0, 7);
        // Removes every occurrence of the prefix, not only the leading one, and parses what is
        // left; recursion ends because each pass drops at least seven characters.
        Frequency suffixFrequency = parseFrequency(str.replace(prefix, "").trim());
        // A trailing keyword wins only when its constant comes after Weekly in Frequency;
        // otherwise the mask decides.
        if (suffixFrequency != null && suffixFrequency.ordinal() > Frequency.Weekly.ordinal()) {
            return suffixFrequency;
        }
        // Only the seven-character prefix is tested, so the tail may hold anything.
        if (!weekSchedulePattern.matcher(prefix).matches()) {
            return null;
        }
        int limit = Math.min(7, prefix.length());
        int dayCount = 0;
        for (int index = 0; index < limit; index++) {
            if (prefix.charAt(index) != '-') {
                dayCount++;
            }
        }
        // Counts non-dash slots: "---W---" gives 1 and Weekly, "SMTWTFS" gives 7 and Daily,
        // "-M-W-F-" gives 3 and null, as do all counts from 2 to 4.
        return dayCount == 1 ? Frequency.Weekly : dayCount >= 5 ? Frequency.Daily : null;
    }

    /**
     * True for null or empty text as well; otherwise the whole string must begin with a valid
     * seven-slot mask.
     */
    public static boolean isWeekSchedule(String str) {
        return TextUtils.isEmpty(str) || weekSchedulePattern.matcher(str).matches();
    }

    /**
     * Object.clone copies fields shallowly, so lists, dates, children and the masthead are shared
     * with the copy; on failure the error is logged and null returned.
     */
    @Override
    public final Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            ErrorLogger.log(e);
            return null;
        }
    }

    @Override
    public final String getCid() {
        return this.cid;
    }

    @Override
    public final boolean getEnableSmart() {
        return this.smartEnabled;
    }

    /**
     * alternateCid wins whenever it is non-null, even if empty.
     */
    public final String getEffectiveCid() {
        String str = this.alternateCid;
        return str == null ? this.cid : str;
    }

    @Override
    public final String getExpungeVersion() {
        return this.expungeVersion;
    }

    /**
     * Parsed afresh from schedule on every call; null when schedule is null, empty or
     * unrecognised.
     */
    public final Frequency getFrequency() {
        return parseFrequency(this.schedule);
    }

    /**
     * Creates and stores the list on first use, so callers can add children through the returned
     * reference.
     */
    public final List<Publication> getChildren() {
        if (this.children == null) {
            this.children = new ArrayList<>();
        }
        return this.children;
    }

    @Override
    public final Date getIssueDate() {
        return this.issueDate;
    }

    @Override
    public final int getIssueVersion() {
        return this.issueVersion;
    }

    @Override
    public final boolean hasSupplements() {
        return this.supplementCount > 0;
    }

    @Override
    public final String getPreviewUrl() {
        return null;
    }

    @Override
    public final String getSchedule() {
        return this.schedule;
    }

    public final String getSearchKey() {
        StringBuilder builder = new StringBuilder();
        // title must be non-null, since Normalizer throws on null input.
        String normalized = Normalizer.normalize(this.title, Normalizer.Form.NFKD);
        // Only the accent-stripped title is added, and only when NFKD changes it; the alternate
        // title is added as is, then its stripped form if that differs. Title "Café" with
        // alternate "Le Monde" gives "Cafe Le Monde".
        if (!this.title.equals(normalized)) {
            Matcher matcher = diacriticsPattern.matcher(normalized);
            builder.append(matcher.replaceAll(""));
        }
        if (!TextUtils.isEmpty(this.alternateTitle)) {
            if (builder.length() > 0) {
                builder.append(" ");
            }
            builder.append(this.alternateTitle);
            String normalizedAlternate = Normalizer.normalize(this.alternateTitle, Normalizer.Form.NFKD);
            if (!this.alternateTitle.equals(normalizedAlternate)) {
                builder.append(" ");
                Matcher alternateMatcher = diacriticsPattern.matcher(normalizedAlternate);
                builder.append(alternateMatcher.replaceAll(""));
            }
        }
        return builder.toString();
    }

    @Override
    public final String getServiceName() {
        // Null when no registered service has this serviceId.
        Service service = AppContext.get().getServiceManager().findById(this.serviceId);
        if (service != null) {
            return service.name;
        }
        return null;
    }

    /**
     * Collects this publication's service and, recursively, every child's, keyed by name in a
     * Hashtable, so a repeated name keeps the later one. Hashtable rejects null keys, so each
     * service must have a name; the result order is not defined.
     */
    public final List<Service> getServices() {
        ArrayList arrayList;
        Hashtable hashtable = new Hashtable();
        Service service = AppContext.get().getServiceManager().findById(this.serviceId);
        if (service != null) {
            hashtable.put(service.name, service);
        }
        List list = this.children;
        if (list != null && !list.isEmpty()) {
            Iterator childIterator = this.children.iterator();
            while (childIterator.hasNext()) {
                Iterator serviceIterator = ((Publication) childIterator.next()).getServices().iterator();
                while (serviceIterator.hasNext()) {
                    Service childService = (Service) serviceIterator.next();
                    hashtable.put(childService.name, childService);
                }
            }
        }
        arrayList = new ArrayList(hashtable.values());
        return arrayList;
    }

    /**
     * Computed once and cached; only a leading capitalised "The " is dropped, so "The Times" gives
     * "Times" and "the times" stays whole. Later title changes are not reflected.
     */
    public final String getShortTitle() {
        if (this.shortTitle == null && !TextUtils.isEmpty(this.title)) {
            this.shortTitle = this.title.replaceFirst("^The ", "").trim();
        }
        return this.shortTitle;
    }

    @Override
    public final String getTitle() {
        return this.title;
    }

    @Override
    public final int hashCode() {
        int dateHash = 0;
        String str = this.cid;
        // Uses the same cid and issueDate as equals, so equal objects hash alike; with both null
        // the result is 31*31 = 961.
        int cidHash = ((str == null ? 0 : str.hashCode()) + 31) * 31;
        Date date = this.issueDate;
        if (date != null) {
            dateHash = date.hashCode();
        }
        return cidHash + dateHash;
    }

    public final boolean isDerived() {
        if (TextUtils.isEmpty(this.originalCid)) {
            return false;
        }
        // cid must be non-null here once originalCid is non-empty.
        return !this.cid.equals(this.originalCid);
    }

    @Override
    public final boolean isFree() {
        return this.free;
    }

    @Override
    public final boolean isRadioSupported() {
        // Needs kind other than 1, the radio flag set, and at least one channel.
        return this.kind != 1 && this.radioEnabled && this.radioChannels > 0;
    }

    @Override
    public final boolean isSponsored() {
        return false;
    }

    /**
     * Starts from its own issueDate and takes any later edition date; while the running date is
     * null, the next edition's date replaces it even if also null. Own null with editions [null,
     * d1] gives d1.
     */
    public final Date latestIssueDate() {
        Date date = this.issueDate;
        Iterator it = this.editions.iterator();
        while (it.hasNext()) {
            Publication publication = (Publication) it.next();
            if (date == null || (publication.issueDate != null && publication.issueDate.compareTo(date) > 0)) {
                date = publication.issueDate;
            }
        }
        return date;
    }

    /**
     * Highest rank among this publication and its direct editions; with no editions, rank itself
     * is returned.
     */
    public final int maxRank() {
        int maxRank = this.rank;
        Iterator it = this.editions.iterator();
        while (it.hasNext()) {
            Publication publication = (Publication) it.next();
            maxRank = Math.max(maxRank, publication.rank);
        }
        return maxRank;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only cid and issueDate are compared, so publications differing in title or flags still
        // count as equal.
        if (obj == null || Publication.class != obj.getClass()) {
            return false;
        }
        Publication publication = (Publication) obj;
        Date date = this.issueDate;
        Date date2 = publication.issueDate;
        return Objects.equals(date, date2) && Objects.equals(this.cid, publication.cid);
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder();
        if (!TextUtils.isEmpty(this.title)) {
            // Yields the title plus one trailing space, e.g. "Le Monde "; a null or empty title
            // falls back to the inherited form.
            builder.append(this.title + " ");
        }
        if (builder.length() > 0) {
            return builder.toString();
        }
        return super.toString();
    }

    public final String getNote() {
        String str = this.note;
        // A null note becomes an empty string, so callers need no null check.
        return str == null ? "" : str;
    }
}
