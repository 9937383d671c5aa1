/*
 * Declares an empty public class with no fields or methods.
 */
package se.weltania.pricespy;

public class Todo {}
