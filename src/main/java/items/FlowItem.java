// A row of the article flow: the block it shows.
package items;

public class FlowItem {
    public final Object block;

    public FlowItem(Object block) {
        this.block = block;
    }

    public Object getBlock() {
        return block;
    }
}
