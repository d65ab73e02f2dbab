/*
 * Removes every key whose value is the empty string from JSON objects, in place, and descends into
 * nested objects and arrays. Array elements themselves are never removed; only the objects inside
 * them are cleaned.
 */
package app.net;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class JsonCleaner {
    public static void stripEmptyFromArray(JSONArray jsonArray){
        JSONObject jsonObject;
        for (int i = jsonArray.length() - 1; i >= 0; i--) {
            if (jsonArray.opt(i) instanceof JSONObject){
                jsonObject = jsonArray.optJSONObject(i);
                stripEmptyFromObject(jsonObject);
            }else if (jsonArray.opt(i) instanceof JSONArray){
                stripEmptyFromArray(jsonArray.optJSONArray(i));
            }

        }
    }

    public static void stripEmptyFromObject(JSONObject jsonObject){
        for (Iterator it = jsonObject.keys(); it.hasNext(); ) {
            String key = (String) it.next();
            // Only an exact empty string matches; null, JSONObject.NULL and whitespace-only
            // strings are kept.
            if ("".equals(jsonObject.opt(key))){
                try {
                    // The iterator removes the key first so that the loop's iterator stays usable.
                    // Any exception is printed and the walk goes on.
                    it.remove();
                    jsonObject.remove(key);
                }catch (Exception e){ e.printStackTrace(); }
            }else if (jsonObject.opt(key) instanceof JSONObject){
                stripEmptyFromObject(jsonObject.optJSONObject(key));
            }else if (jsonObject.opt(key) instanceof JSONArray){
                stripEmptyFromArray(jsonObject.optJSONArray(key));
            }
        }
    }
}
