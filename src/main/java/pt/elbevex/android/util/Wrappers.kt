/*
 * Runs the given block, then always returns true to its caller.
 */
package pt.elbevex.android.util

fun consume(f: () -> Unit): Boolean {
    f()
    return true
}
