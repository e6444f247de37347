// A flow row holding several article cards.
package items;

public class CompositeItem extends FlowItem {
    public CompositeItem(Object block) {
        super(block);
    }
}
