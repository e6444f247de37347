// View binding of res/layout/fragment_options.xml, in the form the build tool generates.
package bindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.ft.ftepaper.android.R;

import options.OptionItemView;

public final class OptionsBinding implements ViewBinding {

    private final LinearLayout rootView;

    /**
     * The views under options_content, looked up within that group only.
     */
    public final Content content;

    /** The options_content group. */
    public static final class Content {
        public final OptionItemView optionItem;

        Content(final View view) {
            // This is null when option_item is not inside the group.
            optionItem = view.findViewById(R.id.option_item);
        }
    }

    private OptionsBinding(final LinearLayout rootView) {
        this.rootView = rootView;
        // If options_content is missing, the lookup gives null and Content's constructor fails on
        // it.
        content = new Content(rootView.findViewById(R.id.options_content));
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static OptionsBinding inflate(final LayoutInflater inflater, final ViewGroup parent, final boolean attachToParent) {
        // Inflating with attach false returns the inflated root itself, which the cast below
        // needs. The parent still supplies the layout params.
        final View root = inflater.inflate(R.layout.fragment_options, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        // Assumes the layout's root is a LinearLayout, or the cast throws.
        return new OptionsBinding((LinearLayout) root);
    }
}
