/*
 * Room type converter that stores PpIdValues in the ppid column as JSON text through a plain Gson,
 * and reads it back.
 */
package com.oblera.pulse.tracker.internal.repository.converter;

import androidx.annotation.Nullable;
import androidx.room.TypeConverter;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.oblera.pulse.tracker.advertising.PpIdValues;

/**
 * Stores PpIdValues as JSON text; null and unreadable text read as null.
 */
public class PpIdValueConverter {
    private final Gson gson = new Gson();

    @Nullable
    @TypeConverter
    public PpIdValues toPpIdValuesFromJson(@Nullable String json) {
        if (json == null) {
            return null;
        }
        try {
            // Gson reports malformed text as JsonSyntaxException, which is a JsonParseException,
            // so such a stored value reads as null instead of failing the query.
            return gson.fromJson(json, PpIdValues.class);
        } catch (JsonParseException e) {
            return null;
        }
    }

    @Nullable
    @TypeConverter
    public String fromPpIdValueToJson(@Nullable PpIdValues values) {
        return values != null ? gson.toJson(values) : null;
    }
}
