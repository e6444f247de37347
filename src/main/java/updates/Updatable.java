// Something that refreshes itself when its data changes.
package updates;

public interface Updatable {
    void update();
}
