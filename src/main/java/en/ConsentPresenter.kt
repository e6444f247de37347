// The consent prompt of the sign-in form.
package en

class ConsentPresenter(navigation: ConsentNavigation) : ConsentPresenterBase(navigation)
