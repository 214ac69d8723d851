/*
 * Static getters that read one value from a JSONObject by key or from a JSONArray by index. They
 * turn each failure into a default instead of an exception: zero for numbers, false for booleans,
 * null for strings, objects and dates, and an empty array for arrays. The literal text "null" is
 * also treated as absent for strings. Callers therefore cannot tell a missing value from a stored
 * default.
 */
package app.news;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonHelper {
    private static final String NULL_STRING = "null";

    /**
     * One parser shared by getDate and getDateAt, using the default pattern and locale of
     * SimpleDateFormat. Both are synchronized, as the parser is not thread-safe.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat();

    /**
     * A missing key or an unconvertible value yields false rather than null.
     */
    public static Boolean getBoolean(JSONObject json, String key) {

        try {
            return json.getBoolean(key);
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Text "null" in any letter case maps to null, as does a missing key.
     */
    public static String getString(JSONObject json, String key) {

        try {
            String value = json.getString(key);
            if (!value.equalsIgnoreCase(NULL_STRING)) {
                return value;
            } else {
                return null;
            }
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A missing or non-numeric value gives 0, the same default used by getDouble and getLong.
     */
    public static Integer getInt(JSONObject json, String key) {
        try {
            return json.getInt(key);
        } catch (Exception e) {
            return 0;
        }
    }

    public static Double getDouble(JSONObject json, String key) {
        try {
            return json.getDouble(key);
        } catch (Exception e) {
            return 0.0;
        }
    }

    public static Long getLong(JSONObject json, String key) {
        try {
            return json.getLong(key);
        } catch (Exception e) {
            return 0L;
        }
    }

    /**
     * A missing, empty or "null" string gives null before any parsing. Any other text is parsed
     * with the shared default-pattern format, and a parse failure also gives null.
     */
    public static synchronized Date getDate(JSONObject json, String key) {
        try {
            String dte = getString(json, key);
            if (dte == null || dte.length() == 0)
                return null;

            Date d = dateFormat.parse(dte);
            return d;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns an empty array instead of null when the key is missing, so callers can iterate
     * without a null check; only JSONException is caught.
     */
    public static JSONArray getJSONArray(JSONObject json, String key) {
        try {
            return json.getJSONArray(key);
        } catch (JSONException ex) {
            return new JSONArray();
        }
    }

    /**
     * Unlike getJSONArray, a missing or non-object value gives null.
     */
    public static JSONObject getJSONObject(JSONObject json, String key) {
        try {
            return json.getJSONObject(key);
        } catch (JSONException ex) {
            return null;
        }
    }

    public static JSONObject getJSONObjectAt(JSONArray json, int index) {
        try {
            return json.getJSONObject(index);
        } catch (JSONException ex) {
            return null;
        }
    }

    public static Integer getIntAt(JSONArray json, int index) {
        try {
            return json.getInt(index);
        } catch (Exception e) {
            return 0;
        }
    }

    public static Long getLongAt(JSONArray json, int index) {
        try {
            return json.getLong(index);
        } catch (Exception e) {
            return new Long(0);
        }
    }

    public static Boolean getBooleanAt(JSONArray json, int index) {
        try {
            return json.getBoolean(index);
        } catch (Exception e) {
            return false;
        }
    }

    public static String getStringAt(JSONArray json, int index) {
        try {
            String s = json.getString(index);
            // Only the exact lowercase "null" maps to null here, whereas getString ignores case.
            return s.equals(NULL_STRING) ? null : s;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Only JSONException is caught here, while getDouble catches any Exception.
     */
    public static Double getDoubleAt(JSONArray json, int index) {
        try {
            return json.getDouble(index);
        } catch (JSONException ex) {
            return 0.0;
        }
    }

    public static synchronized Date getDateAt(JSONArray json, int index) {
        try {
            // Reads the raw string without the "null" check of getStringAt. Text such as "null"
            // then fails to parse and returns null through the catch.
            String dte = json.getString(index);
            if (dte == null || dte.length() == 0)
                return null;

            Date d = dateFormat.parse(dte);
            return d;
        } catch (Exception e) {
            return null;
        }
    }
}
