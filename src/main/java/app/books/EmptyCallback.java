/*
 * Declares an empty marker interface with no methods to implement.
 */
package app.books;

public interface EmptyCallback {}
