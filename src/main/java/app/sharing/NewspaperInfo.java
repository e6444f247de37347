// NewspaperInfo: the app's identity as an article share names it (display name, client, version, language, platform).
package app.sharing;

/**
 * An immutable holder: every field is final and is set once by the constructor, so a change means
 * building a new instance.
 */
public final class NewspaperInfo {
    public final String displayName;
    public final String name;
    public final String clientName;
    public final String clientVersion;
    public final String languageCode;
    public final String flavor;
    public final String scheme;
    public final String platform;
    public final int versionCode;

    /**
     * Stores each argument exactly as given, with no null or empty checks. Seven of the parameters
     * are Strings, so the compiler won't catch two of them passed in the wrong order.
     */
    public NewspaperInfo(String displayName, String name, String clientName, String clientVersion, String languageCode,
                         String flavor, String scheme, String platform, int versionCode) {
        this.displayName = displayName;
        this.name = name;
        this.clientName = clientName;
        this.clientVersion = clientVersion;
        this.languageCode = languageCode;
        this.flavor = flavor;
        this.scheme = scheme;
        this.platform = platform;
        this.versionCode = versionCode;
    }
}
