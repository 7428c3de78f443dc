package pt.synotor.api.myjson;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * A small JSON object used by GlobalAPI to read and rewrite replies. Parsing a text that is not a
 * JSON object throws.
 */
public class JSONObject {
    private final JsonObject object;

    public JSONObject(String json) {
        object = JsonParser.parseString(json).getAsJsonObject();
    }

    /**
     * The value under key as text: a string as it is, any other value as its JSON; null when the
     * key is missing or null.
     */
    public String getString(String key) {
        JsonElement element = object.get(key);
        if (element == null || element.isJsonNull()) return null;
        if (element.isJsonPrimitive()) return element.getAsString();
        return element.toString();
    }

    @Override
    public String toString() {
        return object.toString();
    }
}
