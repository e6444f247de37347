// The row after a feed's last item: the end of the stream (type 6).
package feeditems;

public class EndOfListItem implements BaseListItemModel {

    @Override
    public int getType() {
        return 6;
    }
}
