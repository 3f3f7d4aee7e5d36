/*
 * Data-free AuthResult case, so a single shared object instance serves everywhere.
 */
package pt.elbevex.android.data.api.auth

object Success : AuthResult()
