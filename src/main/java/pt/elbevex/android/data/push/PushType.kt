/*
 * Kinds of push; their ordinals pass between components, so the order of the constants matters.
 */
package pt.elbevex.android.data.push

enum class PushType {
  call, mail, fax, message
}
