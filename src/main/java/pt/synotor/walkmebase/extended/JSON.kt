package pt.synotor.walkmebase.extended

/**
 * The JSON types of the base library. org.json does the work; Kotlin callers see no checked
 * exceptions, so the framework classes serve as they are.
 */
typealias JSONObject = org.json.JSONObject
typealias JSONArray = org.json.JSONArray
typealias JSONStringer = org.json.JSONStringer
