/*
 * Declares a class with no fields, methods or behaviour of its own.
 */
package se.weltania.pricespy.fragment;

public class PhysicalStoreFragmentLiteWithAnim {
}
