// The base of the consent prompts: their navigation.
package en

open class ConsentPresenterBase(val navigation: ConsentNavigation)
