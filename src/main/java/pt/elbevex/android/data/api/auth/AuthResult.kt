/*
 * Sealed parent of login outcomes; AuthManager.login returns Success or AuthFailed.
 */
package pt.elbevex.android.data.api.auth

sealed class AuthResult
