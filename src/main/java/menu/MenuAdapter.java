// The menu of a popup: tells its listener which item was chosen.
package menu;

public final class MenuAdapter {
    public interface OnItemSelectedListener {
        void onItemSelected(int position);
    }
}
