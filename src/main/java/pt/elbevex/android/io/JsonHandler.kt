package pt.elbevex.android.io

/**
 * Subclasses store the response from route's endpoint and return the number of rows written.
 */
abstract class JsonHandler {
    abstract fun parseAndUpdate(response: String): Int
    abstract val route: String
}
