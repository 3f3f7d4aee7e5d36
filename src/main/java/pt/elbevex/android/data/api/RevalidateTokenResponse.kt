/*
 * Body of revalidateToken; Gson fills token by its field name.
 */
package pt.elbevex.android.data.api

data class RevalidateTokenResponse(val token: String)
