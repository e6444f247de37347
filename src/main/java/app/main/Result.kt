package app.main

/**
 * The base of a call's outcome.
 */
abstract class Result
