/*
 * Read-only view of one issue: a non-null cid, its date and title, and its free and sponsored
 * flags.
 */
package app.main;

import java.util.Date;

import org.jetbrains.annotations.NotNull;

public interface IssueItem {

    @NotNull
    String getCid();

    /** Get date of the issue.*/
    Date getIssueDate();

    String getTitle();

    boolean isFree();

    boolean isSponsored();

}
