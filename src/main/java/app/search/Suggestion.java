// Suggestion: a search text offered under the search box (a past search).
package app.search;

public class Suggestion {
    public String text;

    public Suggestion(String text) {
        this.text = text;
    }

    /** The text a suggestion row shows. */
    public String getValue() {
        return text;
    }
}
