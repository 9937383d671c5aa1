/*
 * Subclasses inspect a raw Gson JsonElement and return a string result.
 */
package se.weltania.pricespy.api.model.filter;

import com.google.gson.JsonElement;

public abstract class RuntimeTypeAdapterPredicate {
    public abstract String process(JsonElement element);
}
