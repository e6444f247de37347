// The article's collections popup: the device's collections in a list, those that hold the article checked (ArticleLoadTask loads both).
package app.articledetails;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import androidx.annotation.NonNull;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import com.evsanor.pressreader.android.core.Service;
import com.ft.ftepaper.android.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.inject.AppContext;
import app.view.misc.BaseDialogFragment;
import io.reactivex.rxjava3.disposables.CompositeDisposable;
import model.Article;
import popup.PopupListener;
import android.widget.LinearLayout;
import app.inject.Injector;
import gj.AppConfiguration;
import logging.ErrorLogger;
import menus.ActionItem;
import userdata.SavedPage;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import requests.ArticleOpenRequest;

public class CommentsFragment extends BaseDialogFragment {
    private static final String ARG_SERVICE = "service";
    private static final String ARG_ID = "article_id";
    private static final String ARG_CID = "cid";
    private static final String ARG_MODE = "mode";

    /** The popup asks no result of its host. */
    public static int requestCode;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CollectionsService collectionsService = new CollectionsService();
    public Service service;
    public Article article;
    public PopupListener listener = new PopupListener();
    /** All the device's collections, as the server sent them. */
    public JsonElement collectionsResponse;
    /** The ids of the collections that hold the article. */
    public Set<String> collectionInfo = new HashSet<>();
    public ListView contentView;
    /** Where and when the article was saved: its collections' entries. */
    public List<SavedPage> pages = new ArrayList<>();
    public SavedPagesSheet sheet;
    public final DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.MEDIUM);
    public final AppConfiguration settings = Injector.component.appConfiguration();
    /** How the article was being read: from the bookmarks, its saving can be deleted here. */
    public ReadingMode mode = ReadingMode.None;
    /** The popup's rows: the collections, then its actions; the last one closes it. */
    public final List<ActionItem> rows = new ArrayList<>();
    /** The ids of the listed collections, in the list's order. */
    public final List<String> collectionIds = new ArrayList<>();

    /** Shows the popup for the article (or, without one, the device's collections alone). */
    public static CommentsFragment show(FragmentManager manager, Service service, Article article) {
        return show(manager, service, article, ReadingMode.None);
    }

    /** The popup for an article read in the mode (from the bookmarks, its saving can be deleted). */
    public static CommentsFragment show(FragmentManager manager, Service service, Article article, ReadingMode mode) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
        args.putString(ARG_MODE, mode.name());
        args.putString(ARG_SERVICE, service.name);
        if (article != null) {
            args.putString(ARG_ID, article.id);
            args.putString(ARG_CID, article.publicationId);
        }
        fragment.setArguments(args);
        fragment.show(manager, "collections");
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        service = AppContext.getInstance().getServiceManager().getService(requireArguments().getString(ARG_SERVICE));
        if (requireArguments().containsKey(ARG_ID)) {
            article = new Article();
            article.id = requireArguments().getString(ARG_ID);
            article.publicationId = requireArguments().getString(ARG_CID);
        }
        contentView = new ListView(requireContext());
        contentView.setId(R.id.collections_list);
        contentView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        contentView.setOnItemClickListener((parent, row, position, id) -> {
            if (rows.get(position).listener != null) {
                rows.get(position).listener.onClick(row);
            }
        });
        if (requireArguments().containsKey(ARG_MODE)) {
            mode = ReadingMode.valueOf(requireArguments().getString(ARG_MODE));
        }
        sheet = new SavedPagesSheet(requireContext());
        LinearLayout content = new LinearLayout(requireContext());
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(sheet);
        content.addView(contentView);
        new ArticleLoadTask(this, article, new HashSet(), null).run();
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.collections).setView(content).create();
    }

    /** The popup's context; its saved-pages task only asks it while the popup is shown. */
    @NonNull
    @Override
    public Context getContext() {
        return super.getContext();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        new PopupDismissListener(this).onDismiss();
    }

    /** Keeps the ids of the article's collections. */
    public void bindCollections(JsonArray articleCollections, JsonElement allCollections) {
        collectionInfo = new HashSet<>();
        Map<String, String> names = new HashMap<>();
        for (JsonElement collection : allCollections.getAsJsonObject().getAsJsonArray("collections")) {
            names.put(collection.getAsJsonObject().get("id").getAsString(), collection.getAsJsonObject().get("name").getAsString());
        }
        List<SavedPage> saved = new ArrayList<>();
        SimpleDateFormat serverDates = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        for (JsonElement collection : articleCollections) {
            String id = collection.getAsJsonObject().get("id").getAsString();
            collectionInfo.add(id);
            try {
                saved.add(new SavedPage(id, names.get(id), serverDates.parse(collection.getAsJsonObject().get("saved").getAsString())));
            } catch (ParseException e) {
                ErrorLogger.log(e);
            }
        }
        pages = saved;
    }

    /** Lists the device's collections by name; those in ids or holding the article are checked. */
    public void showCollections(Article article, Set ids, ArticleOpenRequest callback, boolean last) {
        List<String> names = new ArrayList<>();
        collectionIds.clear();
        for (JsonElement element : collectionsResponse.getAsJsonObject().getAsJsonArray("collections")) {
            JsonObject collection = element.getAsJsonObject();
            collectionIds.add(collection.get("id").getAsString());
            names.add(collection.get("name").getAsString());
        }
        rows.clear();
        for (int i = 0; i < names.size(); i++) {
            rows.add(new ActionItem(i, 0, names.get(i), collectionIds.get(i), null));
        }
        rows.add(new ActionItem(names.size(), 0, getString(R.string.btn_close), null,
                row -> new DismissPredicateAdapter(this).onItemSelected(rows.size() - 1)));
        contentView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, rows));
        for (int i = 0; i < collectionIds.size(); i++) {
            String id = collectionIds.get(i);
            contentView.setItemChecked(i, ids.contains(id) || (article != null && article.collectionInfo.contains(id)));
        }
        if (article != null) {
            new SavePagesTask(this, article, rows, getResources()).run();
        }
    }
}
