// The page screen: one page of an issue (the page an article is on), read from a downloaded issue's folder
// or else fetched into it as its download leaves them, shown in a BaseRenderView under the page toolbar,
// with a search of its words.
package com.evsanor.pressreader.android.newspaperview;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.evsanor.pressreader.android.core.StoragePaths;
import com.evsanor.pressreader.android.core.net.ServiceRequest;
import com.evsanor.pressreader.android.fragment.BaseFragment;
import com.ft.ftepaper.android.R;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

import com.evsanor.pressreader.android.NewspaperView;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;
import com.evsanor.pressreader.android.reading.nativeflow.NativeFlowController;

import com.evsanor.pressreader.android.reading.nativeflow.model.HomeFeedSection;

import app.articledetails.ArticleDetailsFragment;
import app.articledetails.ErrorLoggingHandler;
import app.home.HomeFeedFragment;
import app.main.Resource;
import listeners.ArticleListener;
import app.inject.AppContext;
import app.navigation.Navigation;
import app.xml.DownloadedBook;
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Single;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import io.reactivex.rxjava3.schedulers.Schedulers;
import model.Article;

public class PageFragment extends BaseFragment implements ArticleListener {
    public static final String ARG_ISSUE = "issue";
    public static final String ARG_PAGE = "page";

    public final CompositeDisposable disposables = new CompositeDisposable();
    public BaseRenderView renderView;
    /** The article the page was opened from. */
    public Article article;
    /** The article text shown over the page, while one is open. */
    public ArticleDetailsView articleView;
    private NativeFlowController articleController;

    /** The page the reader is on. */
    public static final class PageState {
        public final PageRef currentPage;

        PageState(PageRef currentPage) {
            this.currentPage = currentPage;
        }
    }

    public static final class PageRef {
        public final int pageNumber;

        PageRef(int pageNumber) {
            this.pageNumber = pageNumber;
        }
    }

    /** Opens the page the article is on, of its publication's issue of the article's day. */
    public static void open(Context context, Article article) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.US);
        day.setTimeZone(TimeZone.getTimeZone("UTC"));
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString(ARG_ISSUE, article.publicationId + "-" + day.format(article.publishDate));
        args.putInt(ARG_PAGE, article.pageNumber);
        fragment.setArguments(args);
        fragment.article = article;
        Navigation.getRouterFragment(context).showFragment(fragment);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.page_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        DownloadedBook issue = new DownloadedBook();
        issue.identifier = requireArguments().getString(ARG_ISSUE);
        int page = requireArguments().getInt(ARG_PAGE);
        LinearLayout root = view.findViewById(R.id.page_content);
        PageViewToolbar toolbar = new PageViewToolbar(requireContext());
        root.addView(toolbar, 0);
        renderView = new BaseRenderView(requireContext(), issue);
        ((ViewGroup) view.findViewById(R.id.page_container)).addView(renderView);
        issue.currentPage = page;
        ((NewspaperView) view).bind(this, issue, renderView, toolbar);
        EditText search = view.findViewById(R.id.page_search);
        search.setOnEditorActionListener((field, action, event) -> {
            if (action == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                renderView.search(field.getText().toString());
                return true;
            }
            return false;
        });
        // a downloaded issue's pages are in its folder; else the page is fetched, and in double-page
        // mode its facing page first (page 1 stands alone)
        boolean downloaded = AppContext.get().downloads().findBook(issue.cid, issue.issueDate) != null;
        disposables.add((downloaded ? Single.just(page)
                : ((NewspaperView) view).isSinglePageMode() || page == 1 ? fetch(issue, page) : fetchWithFacing(issue, page))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> {
                    renderView.showPage(number);
                    ((NewspaperView) view).updateControls();
                }, ErrorLoggingHandler.INSTANCE));
    }

    /** The facing page's files, then the page's, so the words left are the shown page's. */
    private Single<Integer> fetchWithFacing(DownloadedBook issue, int page) {
        int facing = page % 2 == 0 ? page + 1 : page - 1;
        return fetch(issue, facing).ignoreElement().onErrorComplete().andThen(fetch(issue, page));
    }

    /** The mode turned to double pages and the issue's folder lacks the facing page: fetched as at the opening, then shown. */
    public void fetchFacingPage() {
        DownloadedBook issue = renderView.issue;
        if (AppContext.get().downloads().findBook(issue.cid, issue.issueDate) != null) {
            return;
        }
        disposables.add(fetchWithFacing(issue, renderView.tile.page.number)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(number -> ((NewspaperView) requireView()).updateControls(), ErrorLoggingHandler.INSTANCE));
    }

    /** Fetches the page's files into the issue's folder, as its download leaves them. */
    private Single<Integer> fetch(DownloadedBook issue, int page) {
        return new ServiceRequest(AppContext.get().getServiceManager().getCurrentService(),
                "v1/issues/" + issue.identifier + "/pages/" + page).get()
                .subscribeOn(Schedulers.io())
                .map(json -> {
                    JsonObject files = json.getAsJsonObject();
                    File dir = StoragePaths.resolve("issues/" + issue.identifier);
                    try (FileOutputStream out = new FileOutputStream(new File(dir, "p" + page + ".pdf"))) {
                        out.write(files.get("Pdf").getAsString().getBytes(StandardCharsets.ISO_8859_1));
                    }
                    try (FileOutputStream out = new FileOutputStream(issue.getWordsArchive())) {
                        out.write(Base64.decode(files.get("Words").getAsString(), Base64.DEFAULT));
                    }
                    return page;
                });
    }

    public boolean isArticleOpen() {
        return articleView != null;
    }

    public PageState pageState() {
        int page = renderView.issue.currentPage;
        return new PageState(page > 0 ? new PageRef(page) : null);
    }

    /** Shows the article's text in place of the page, under the toolbar, loaded from the current service. */
    public void openArticle(Article article) {
        closeArticle(null, false, false);
        articleView = new ArticleDetailsView(requireContext());
        articleView.setId(R.id.article_details);
        articleView.articleListener = this;
        requireView().findViewById(R.id.page_container).setVisibility(View.GONE);
        ((ViewGroup) requireView().findViewById(R.id.page_content)).addView(articleView,
                new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        articleController = new NativeFlowController(AppContext.get().getServiceManager().getCurrentService());
        articleController.showArticle(article, articleView, 0, 0, false);
    }

    /** Takes the article text off the page. */
    public void closeArticle(Article article, boolean animate, boolean toPage) {
        if (articleView != null) {
            articleController.reset();
            ((ViewGroup) articleView.getParent()).removeView(articleView);
            requireView().findViewById(R.id.page_container).setVisibility(View.VISIBLE);
            articleView = null;
        }
    }

    @Override
    public void onArticleUpdated(Article article) {
        this.article = article;
    }

    @Override
    public void onTranslationChanged(Resource<Boolean> state, Article article) {
        this.article = article;
    }

    /** A related article opens in its own article screen. */
    @Override
    public void onArticleClick(Article article, View view) {
        ArticleDetailsFragment.open(requireContext(), article);
    }

    /** A topic's section is shown among the home feed's sections. */
    @Override
    public void onSectionSelected(HomeFeedSection section) {
        HomeFeedFragment.open(requireContext());
    }

    @Override
    public void onDestroyView() {
        closeArticle(null, false, false);
        disposables.clear();
        super.onDestroyView();
    }
}
