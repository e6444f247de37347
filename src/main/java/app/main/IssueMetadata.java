package app.main;

/** Contains metadata about an issue of a service. */
public interface IssueMetadata extends IssueItem {

    /** Get the version of the issue*/
    int getIssueVersion();

    /**
     * Kept as a string, separate from the integer issue version.
     */
    String getExpungeVersion();

    /** @return true if the issue has supplements */
    boolean hasSupplements();

    /** @return true if the issue has a radio component */
    boolean isRadioSupported();

    String getPreviewUrl();

    boolean getEnableSmart();

    String getServiceName();

    String getSchedule();

}
