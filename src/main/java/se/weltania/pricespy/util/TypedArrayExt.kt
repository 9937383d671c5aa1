package se.weltania.pricespy.util

import android.content.res.TypedArray

/* Attribute values that stay null when the attribute is not set. */

fun TypedArray.getOptionalString(index: Int): String? = if (hasValue(index)) getString(index) else null

fun TypedArray.getOptionalText(index: Int): CharSequence? = if (hasValue(index)) getText(index) else null

fun TypedArray.getOptionalTextArray(index: Int): Array<CharSequence>? = if (hasValue(index)) getTextArray(index) else null
