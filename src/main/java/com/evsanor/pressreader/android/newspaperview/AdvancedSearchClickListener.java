// AdvancedSearchClickListener: a click on the search box's "Advanced search" row opens the publication search screen.
package com.evsanor.pressreader.android.newspaperview;

import android.view.View;

import app.navigation.Navigation;
import app.search.AdvancedSearchItem;
import app.search2.PublicationsSearchFragment;

public final class AdvancedSearchClickListener implements View.OnClickListener {
    public final AdvancedSearchItem item;
    public final int kind;

    public AdvancedSearchClickListener(AdvancedSearchItem item, int kind) {
        this.item = item;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        Navigation.getRouterFragment(view.getContext()).showFragment(new PublicationsSearchFragment());
    }
}
