/*
 * Adds an Authorization header carrying the stored token to each outgoing request when the token
 * preference is set; otherwise the request passes through unchanged.
 */
package pt.elbevex.android.data.api.auth

import okhttp3.Interceptor
import okhttp3.Response
import pt.elbevex.android.data.prefs.StringPreference

class AccessInterceptor(private val token: StringPreference) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()
        val builder = request.newBuilder()

        if (token.isSet())
            builder.addHeader("Authorization", "ElbeVex ${token.get()}")

        request = builder.build()

        return chain.proceed(request)
    }
}
