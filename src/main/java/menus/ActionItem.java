// A row of a popup's menu: its id, icon, title and subtitle, and what a tap on it does.
package menus;

import android.view.View;

public class ActionItem {
    public final int id;
    public final int icon;
    public final String title;
    public final String subtitle;
    public final View.OnClickListener listener;

    public ActionItem(int id, int icon, String title, String subtitle, View.OnClickListener listener) {
        this.id = id;
        this.icon = icon;
        this.title = title;
        this.subtitle = subtitle;
        this.listener = listener;
    }

    @Override
    public String toString() {
        return title;
    }
}
