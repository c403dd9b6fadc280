/*
 * Reads single settings out of a JSON preference string: an object whose value member is itself an
 * object. For example, {"value":{"show_weekends":true}} gives "true" from
 * readShowWeekendsFromJSONString. Each public reader passes a fixed key to getValueFromJson. Null
 * input, malformed JSON, a missing member or a value that cannot be read as text yields an empty
 * string.
 */
package com.pridedor.jira.planner.util;

import com.google.common.base.Strings;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;

public class PreferenceHelper {

    private static final String SELECTED_FILTER_ID = "selectedFilterId";
    private static final String SELECTED_VIEW_TYPE = "selected_view_type";
    private static final String SELECTED_CARD_TYPE = "selected_card_type";
    private static final String SHOW_WEEKENDS = "show_weekends";
    private static final String SHOW_REJECTED_PLANS = "show_rejected_plans";

    private static final String VALUE = "value";

    public static String readSelectedFilterIdFromJSONString(String json) {
        return getValueFromJson(json, SELECTED_FILTER_ID);
    }

    public static String readSelectedViewTypeFromJSONString(String json) {
        return getValueFromJson(json, SELECTED_VIEW_TYPE);
    }

    public static String readSelectedCardTypeFromJSONString(String json) {
        return getValueFromJson(json, SELECTED_CARD_TYPE);
    }

    public static String readShowWeekendsFromJSONString(String json) {
        return getValueFromJson(json, SHOW_WEEKENDS);
    }

    public static String readShowRejectedPlansFromJSONString(String json) {
        return getValueFromJson(json, SHOW_REJECTED_PLANS);
    }

    private static String getValueFromJson(String json, String key) {
        if (json == null) {
            return "";
        }
        try {
            // getAsJsonObject throws IllegalStateException when the top level is not an object,
            // and the outer catch turns that into an empty result.
            JsonObject jsonObject = new JsonParser().parse(json).getAsJsonObject();
            if (!jsonObject.has(VALUE)) {
                return "";
            }
            // The same holds when value is present but is not an object.
            JsonObject valueObject = jsonObject.get(VALUE).getAsJsonObject();
            if (!valueObject.has(key)) {
                return "";
            }
            try {
                JsonElement selectedValue = valueObject.get(key);
                // Numbers and booleans come back as their text, so 42 becomes "42". An object or
                // JSON null throws UnsupportedOperationException and falls through to the empty
                // result.
                return Strings.nullToEmpty(selectedValue.getAsString());
            } catch (UnsupportedOperationException ignore) {
            }
            return "";
        } catch (JsonSyntaxException | IllegalStateException jce) {
            return "";
        }
    }
}
