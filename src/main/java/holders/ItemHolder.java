// ItemHolder: a list row showing an item's image.
package holders;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

public class ItemHolder extends RecyclerView.ViewHolder {

    /** What the row shows: the address of its image, relative to the service's base URL or absolute. */
    public static class Item {
        public String imageUrl;
    }

    public Item item;

    public final ImageView imageView;

    public ItemHolder(final View itemView, final ImageView imageView) {
        super(itemView);
        this.imageView = imageView;
    }
}
