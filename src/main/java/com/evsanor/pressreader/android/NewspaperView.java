// The page viewer of an issue: the page screen's root, holding the page view (BaseRenderView), its
// toolbar and the sheet of the issue's pages. It carries out the toolbar's actions (PageViewEvent,
// through app.main.ViewEventConsumer): page slider, page mode, text view, radio, favourites, menus.
package com.evsanor.pressreader.android;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupMenu;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.evsanor.pressreader.android.core.catalog.Publication;
import com.evsanor.pressreader.android.newspaperview.BaseRenderView;
import com.evsanor.pressreader.android.newspaperview.PageFragment;
import com.evsanor.pressreader.android.newspaperview.PageViewToolbar;
import com.evsanor.pressreader.android.pageslider.PageSliderView;
import com.ft.ftepaper.android.R;
import com.google.android.material.bottomsheet.BottomSheetBehavior;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

import app.articledetails.CommentsFragment;
import app.catalog.MyNewspapersRepository;
import app.inject.AppContext;
import app.main.ViewEventConsumer;
import app.navigation.Navigation;
import app.radio.player.RadioFragment;
import app.xml.DownloadedBook;
import bus.EventBus;
import device.DeviceTypes;
import events.PageViewEvent;
import gj.AppPreferences;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import logging.ErrorLogger;
import model.Page;
import selection.PageSelectionListener;
import slider.PageSliderCallback;

public class NewspaperView extends CoordinatorLayout {
    /** Reports a failed toolbar action. */
    public static final class ErrorReporter {
        public void report(Throwable error) {
            ErrorLogger.error(error);
        }
    }

    public final ErrorReporter errorReporter = new ErrorReporter();
    public final CompositeDisposable disposables = new CompositeDisposable();
    public AppPreferences settings;
    /** The page screen that shows this viewer; it opens and closes the article text over the page. */
    public PageFragment routerFragment;
    public DownloadedBook newspaper;
    public BaseRenderView pagesView;
    public PageViewToolbar toolbar;
    public PageSliderView sheet;
    public BottomSheetBehavior<View> sheetBehavior;
    /** While set, a tap on the title hides the pages sheet instead of showing it. */
    public boolean hideSheet;
    private boolean singlePageMode = true;
    /** In double-page mode, the facing page beside the page. */
    public BaseRenderView facingView;

    public NewspaperView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Joins the viewer to its page screen, issue, page view and toolbar. */
    public void bind(PageFragment routerFragment, DownloadedBook newspaper, BaseRenderView pagesView, PageViewToolbar toolbar) {
        this.routerFragment = routerFragment;
        this.newspaper = newspaper;
        this.pagesView = pagesView;
        this.toolbar = toolbar;
        // the issue is named "<cid>-<yyyyMMdd>"
        String id = newspaper.getId();
        int dash = id.lastIndexOf('-');
        newspaper.cid = id.substring(0, dash);
        try {
            newspaper.issueDate = new SimpleDateFormat("yyyyMMdd", Locale.US).parse(id.substring(dash + 1));
        } catch (ParseException e) {
            ErrorLogger.log(e);
        }
        settings = AppContext.get().userSettings();
        sheet = findViewById(R.id.page_sheet);
        sheetBehavior = BottomSheetBehavior.from(sheet);
        if (!settings.isSinglePageMode(newspaper.cid, !DeviceTypes.isTablet())) {
            showDoublePages();
        }
        updateToolbar();
        updateControls();
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // a page screen under the shown one keeps its view attached, hidden: only the shown one acts
        disposables.add(EventBus.instance.listen(PageViewEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .filter(event -> isShown())
                .subscribe(new ViewEventConsumer(this, 5)));
    }

    @Override
    public void onDetachedFromWindow() {
        disposables.clear();
        super.onDetachedFromWindow();
    }

    public void showToolbar(boolean animate) {
        toolbar.setVisibility(VISIBLE);
    }

    public void hideToolbar() {
        toolbar.setVisibility(GONE);
    }

    public boolean isSinglePageMode() {
        return singlePageMode;
    }

    public void showSinglePage() {
        singlePageMode = true;
        if (facingView != null) {
            ((ViewGroup) facingView.getParent()).removeView(facingView);
            facingView = null;
        }
        pagesView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /** The page and its facing page side by side, each at half the width. */
    public void showDoublePages() {
        singlePageMode = false;
        if (facingView == null) {
            facingView = new BaseRenderView(getContext(), newspaper);
            ((ViewGroup) pagesView.getParent()).addView(facingView, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        pagesView.setLayoutParams(new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        if (showFacingPage()) {
            routerFragment.fetchFacingPage();
        }
    }

    /**
     * Page 1 stands alone; then the even page faces the odd one after it, when the issue holds it.
     * True when the shown page has a facing page that the issue's folder doesn't hold.
     */
    private boolean showFacingPage() {
        Page page = pagesView.tile.page;
        if (facingView == null || page == null || page.number == 1) {
            return false;
        }
        int facing = page.number % 2 == 0 ? page.number + 1 : page.number - 1;
        for (Page held : new PageSliderCallback(this).pages()) {
            if (held.number == facing) {
                facingView.setCurrentPage(facing);
                return false;
            }
        }
        return true;
    }

    /** Opens the article's text over the page; with none, the article the page was opened from. */
    public void openTextView(model.Article article) {
        routerFragment.openArticle(article != null ? article : routerFragment.article);
    }

    /** Plays the issue as radio. */
    public void openRadio() {
        RadioFragment radio = new RadioFragment();
        Bundle args = new Bundle();
        args.putString("issue_cid", newspaper.cid);
        args.putString("issue_date", newspaper.getIssueDateString());
        radio.setArguments(args);
        Navigation.getRouterFragment(getContext()).showFragment(radio);
    }

    /** Adds the issue's publication to the reader's newspapers. */
    public void addToFavorites() {
        disposables.add(new MyNewspapersRepository()
                .setMembership(AppContext.get().getServiceManager().getCurrentService(), Publication.fromIssueInfo(newspaper), true)
                .subscribe(() -> { }, ErrorLogger::log));
    }

    /** The page menu at the button, with the entries the flags allow: share the page, save the article, its text. */
    public void showMenu(View anchor, boolean more, boolean share, boolean bookmarks) {
        PopupMenu menu = new PopupMenu(getContext(), anchor);
        if (share) {
            menu.getMenu().add(Menu.NONE, R.id.page_menu_share, Menu.NONE, R.string.page_menu_share);
        }
        if (bookmarks) {
            menu.getMenu().add(Menu.NONE, R.id.page_menu_bookmarks, Menu.NONE, R.string.page_menu_bookmarks);
        }
        if (more) {
            menu.getMenu().add(Menu.NONE, R.id.page_menu_text, Menu.NONE, R.string.page_toolbar_text);
        }
        menu.setOnMenuItemClickListener(item -> {
            if (item.getItemId() == R.id.page_menu_share) {
                Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain")
                        .putExtra(Intent.EXTRA_TEXT, newspaper.cid + " " + newspaper.getIssueDateString() + " p" + pagesView.tile.page.number);
                getContext().startActivity(Intent.createChooser(send, null));
            } else if (item.getItemId() == R.id.page_menu_bookmarks) {
                // the collections popup: the article the page was opened from is saved there
                CommentsFragment.show(routerFragment.getChildFragmentManager(),
                        AppContext.get().getServiceManager().getCurrentService(), routerFragment.article);
            } else {
                openTextView(null);
            }
            return true;
        });
        menu.show();
    }

    /** The pages button names the shown page. */
    public void updateToolbar() {
        Button pages = toolbar.findViewById(R.id.page_toolbar_pages);
        Page page = pagesView.tile.page;
        pages.setText(page == null ? getContext().getString(R.string.page_toolbar_pages)
                : getContext().getString(R.string.page_toolbar_page, page.number));
    }

    /** The sheet lists the issue's pages; a tap shows one. */
    public void updateControls() {
        sheet.removeAllViews();
        PageSelectionListener listener = new PageSelectionListener(newspaper);
        for (Page page : new PageSliderCallback(this).pages()) {
            Button button = new Button(getContext());
            button.setText(String.valueOf(page.number));
            button.setOnClickListener(v -> listener.onPageSelected(new issue.Page(page.number)));
            sheet.addView(button);
        }
        sheet.reload();
        showFacingPage();
    }
}
