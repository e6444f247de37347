// Posted on the event bus when the reader's translation settings change.
package app.reading

class TranslationSettingsEvent
