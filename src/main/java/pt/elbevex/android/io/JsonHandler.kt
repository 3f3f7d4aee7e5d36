package pt.elbevex.android.io

/**
 * Subclasses store the response from getRoute's endpoint and return the number of rows written.
 */
abstract class JsonHandler {
    abstract fun parseAndUpdate(response: String): Int
    abstract fun getRoute(): String
}
