// Asks the page reader to show one page of the issue it shows.
package events;

public class ReaderEvent {
    public final int page;

    public ReaderEvent(int page) {
        this.page = page;
    }
}
