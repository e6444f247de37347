/*
 * Contract for receiving a finished translation request and reporting the ISO code of the language
 * translated into.
 */
package app.articledetails;

import org.jetbrains.annotations.NotNull;

import translation.Translator;

/**
 * Callback for article translation.
 */
public interface TranslationCallback {
  void onTranslationReady(@NotNull Translator.Request translatedArticle);
  String getTranslatedLanguageIso();
}
