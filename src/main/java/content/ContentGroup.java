// A group of related stories: its id and title, the references to its child groups and the children found for them.
package content;

import java.util.ArrayList;
import java.util.List;

public class ContentGroup {
    public String id;
    public String title;
    public int order;
    public final ArrayList<ChildReference> childRefs = new ArrayList<>();
    public List<ContentGroup> children = new ArrayList<>();

    public void setOrder(int order) {
        this.order = order;
    }
}
