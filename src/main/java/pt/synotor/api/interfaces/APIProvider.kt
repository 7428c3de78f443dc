package pt.synotor.api.interfaces

/**
 * Server settings handed to GlobalAPI by the app (GlobalAPI.apiProvider).
 */
interface APIProvider {
    fun getApiUrl(): String
    fun getApiVersion(): String
    fun getApiKey(): String
    fun getApiAppName(): String
    fun getLanguage(): String
    fun getAppVersion(): String
    fun getAppPackage(): String
    fun isDebug(): Boolean
}
