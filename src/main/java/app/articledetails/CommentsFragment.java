// The article's collections popup: the device's collections in a list, those that hold the article checked (ArticleLoadTask loads both).
package app.articledetails;

import android.app.Dialog;
import android.content.DialogInterface;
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
import requests.ArticleOpenRequest;

public class CommentsFragment extends BaseDialogFragment {
    private static final String ARG_SERVICE = "service";
    private static final String ARG_ID = "article_id";
    private static final String ARG_CID = "cid";

    /** The popup asks no result of its host. */
    public static int requestCode;

    public final CompositeDisposable disposables = new CompositeDisposable();
    public final CollectionsService collectionsService = new CollectionsService();
    public Service service;
    public Article article;
    public PopupListener listener;
    /** All the device's collections, as the server sent them. */
    public JsonElement collectionsResponse;
    /** The ids of the collections that hold the article. */
    public Set<String> collectionInfo = new HashSet<>();
    public ListView contentView;
    /** The ids of the listed collections, in the list's order. */
    public final List<String> collectionIds = new ArrayList<>();

    /** Shows the popup for the article (or, without one, the device's collections alone). */
    public static CommentsFragment show(FragmentManager manager, Service service, Article article) {
        CommentsFragment fragment = new CommentsFragment();
        Bundle args = new Bundle();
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
        new ArticleLoadTask(this, article, new HashSet(), null).run();
        return new AlertDialog.Builder(requireContext()).setTitle(R.string.collections).setView(contentView).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        new PopupDismissListener(this).onDismiss();
    }

    /** Keeps the ids of the article's collections. */
    public void bindCollections(JsonArray articleCollections, JsonElement allCollections) {
        collectionInfo = new HashSet<>();
        for (JsonElement collection : articleCollections) {
            collectionInfo.add(collection.getAsJsonObject().get("id").getAsString());
        }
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
        contentView.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_list_item_multiple_choice, names));
        for (int i = 0; i < collectionIds.size(); i++) {
            String id = collectionIds.get(i);
            contentView.setItemChecked(i, ids.contains(id) || (article != null && article.collectionInfo.contains(id)));
        }
    }
}
