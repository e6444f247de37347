/*
 * Serves two roles from one owner object. As a menu listener it treats the owner as the comments
 * fragment, dismisses it and reports the popup closed. As a filter it treats the owner as a
 * one-argument function, applies it to the tested object and returns the result unboxed as
 * Boolean.
 */
package app.articledetails;

import kotlin.jvm.functions.Function1;

import helpers.LambdaInvoker;

import functions.Filter2;

import lists.ItemList;

import menu.MenuAdapter;

public final class DismissPredicateAdapter implements MenuAdapter.OnItemSelectedListener, Filter2 {
  public final Object owner;

  public DismissPredicateAdapter(Object owner) {
    this.owner = owner;
  }

  @Override
  public final void onItemSelected(int i) {
    CommentsFragment owner = (CommentsFragment) this.owner;
    owner.dismiss();
    owner.listener.onClosed();
  }

  @Override
  public final boolean test(Object obj) {
    Function1 function = (Function1) this.owner;
    int itemCount = ItemList.itemCount;
    return (Boolean) LambdaInvoker.invokeChecked(function, "$tmp0", obj, "p0", obj);
  }
}
