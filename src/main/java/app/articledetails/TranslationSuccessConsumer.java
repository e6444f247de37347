/*
 * Applies a translated article to an article details view. The translated article replaces the
 * view's article but keeps the old language value. Each translated item is paired with an original
 * item, so the original item's other data is kept and only text and title come from the
 * translation; the lead item is cloned the same way. The result is rebound to the header, content,
 * adapter and footer, and the method finally shows the target language and records a successful
 * result with the article listener and the translation cache.
 */
package app.articledetails;

import android.text.TextUtils;
import android.widget.TextView;

import com.ft.ftepaper.android.R;
import com.evsanor.pressreader.android.reading.nativeflow.ArticleDetailsView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Locale;
import java.util.Set;

import kotlin.Pair;

import app.main.Resource;

import formats.DateFormats;

import functions.Consumer;

import model.Article;
import model.ArticleItem;

import translation.Translator;

/**
 * Applies a translated article to the view.
 */
public final class TranslationSuccessConsumer implements Consumer {
  public final ArticleDetailsView view;
  public final Translator.Request request;

  public TranslationSuccessConsumer(ArticleDetailsView view, Translator.Request request) {
    this.view = view;
    this.request = request;
  }

  @Override
  public final void accept(Object object) {
    SimpleDateFormat dateFormat;
    ArticleItem articleItem;
    Object resource;
    ArticleItem itemClone;
    ArticleDetailsView view = this.view;
    Translator.Request request = this.request;
    Article article = (Article) object;
    // The language is read before the swap, because afterwards view.article points at the
    // translated article.
    article.language = view.article.language;
    view.article = article;
    ArrayList modifiedItems = new ArrayList();
    // The set compares by identity, so two originals that are equal by value still count as
    // separate entries and each can be used once.
    Set<ArticleItem> usedOriginals = Collections.newSetFromMap(new IdentityHashMap<>());
    for (ArticleItem item : view.article.getItems()) {
      articleItem = view.leadItem;
      // The lead item is matched by id. A clone takes the translated text and title, so the old
      // lead object is left unchanged, and the image is resized for the new lead.
      if (articleItem != null && item.id == articleItem.id) {
        itemClone = new ArticleItem(articleItem);
        itemClone.text = item.text;
        itemClone.title = item.title;
        view.leadItem = itemClone;
        view.resizeLeadImage(view.getImageMaxWidth());
      }
      if ((resource = view.originalItems) != null) {
        // Originals are matched by body, ignoring case, and two empty bodies count as equal. Each
        // original is used at most once, and each item takes the first unused match.
        for (ArticleItem readerItem : (ArrayList<ArticleItem>) (resource)) {
          String readerItemBody = readerItem.getBody();
          String itemBody = item.getBody();
          dateFormat =
              DateFormats.DATE_FORMAT;
          // For example, bodies "Hello" and "HELLO" match, and a null body matches an empty one,
          // but an empty original never matches a non-empty item.
          boolean bodiesEqual =
              (TextUtils.isEmpty(readerItemBody)
                  && TextUtils.isEmpty(itemBody))
                  || (!TextUtils.isEmpty(readerItemBody)
                  && readerItemBody.equalsIgnoreCase(itemBody));
          if (bodiesEqual && !usedOriginals.contains(readerItem)) {
            ArticleItem readerItemClone = new ArticleItem(readerItem);
            readerItemClone.text = item.text;
            readerItemClone.title = item.title;
            modifiedItems.add(readerItemClone);
            usedOriginals.add(readerItem);
            break;
          }
        }
      }
    }
    // When body matching found nothing, items are paired by position if the counts agree; for
    // example, 3 translated and 3 originals pair 0-0, 1-1 and 2-2. Otherwise the translated items
    // are used as they are.
    if (modifiedItems.isEmpty()) {
      if (view.originalItems != null && view.article.getItems().size()
          == view.originalItems.size()) {
        for (int i = 0; i < view.article.getItems().size(); i++) {
          articleItem =
              view.article.getItems().get(i);
          itemClone =
              new ArticleItem(view.originalItems.get(i));
          itemClone.copyTextFrom(articleItem);
          modifiedItems.add(itemClone);
        }
      } else {
        modifiedItems.addAll(view.article.getItems());
      }
    }
    view.article.items = modifiedItems;
    view.items = (ArrayList) view.article.getItems();
    // With originalItems null, a later call skips both matching steps and uses the translated
    // items as they are.
    view.originalItems = null;
    view.bindHeader();
    view.bindContent();
    view.contentAdapter.setItems(view.items, view.leadItem, view.displayMode, view
        .getImageMaxWidth());
    view.bindFooter();
    articleItem = view.leadItem;
    if (articleItem != null) {
      modifiedItems.add(0, articleItem);
    }
    // show the target language
    String languageCapitalized = view.getContext()
        .getString(R.string.translated_into,
            new Locale(request.language).getDisplayLanguage(Locale.getDefault()));
    ((TextView) view.findViewById(R.id.tv_translated_into)).setText(
        languageCapitalized);
    // cache the translation result
    Resource.Success translated = new Resource.Success<>(Boolean.TRUE, false);
    // TRUE marks success; this same object goes to the listener and into the cache under the
    // article id and target language.
    view.articleListener.onTranslationChanged(translated, view.article);
    view.translationCache.put(new Pair<>(view.article.getId(), request.language), translated);
  }
}
