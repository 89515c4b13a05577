/*
 * Supplies a bearer header for a realm. With a username and password it requests a token through
 * the Retrofit auth client with the password grant, and uses the refresh_token grant while the
 * refresh expiry has not passed. authHeader fetches on demand and blocks the caller, while fetch
 * and fetchSync can be called up front. Without both credentials the instance acts as a local
 * token and yields an empty header.
 */
package com.deque.networking.models.auth

import com.deque.networking.models.DequeRetrofitBuilder
import kotlinx.coroutines.runBlocking

class AccessToken: AuthSource {
    companion object{
        const val QA_URL = "https://auth-qa.staging.example"
        const val DEV_URL = "https://auth.staging.example"
        const val DEFAULT_URL = "https://auth.vendor.example"
    }

    private var accessTokenResponse: AccessTokenResponse? = null
    /**
     * This is fixed at construction, so both expiry checks count from object creation. Created at
     * second 1000 with expiresIn 300, the token counts as valid until second 1300.
     */
    private val lastRefreshTimeInSec: Long = System.currentTimeMillis() / 1000
    private val backendUrl: String
    private val realm: String
    private var clientId = "mobile"
    private var username = ""
    private var password = ""
    private var authClientInterface: AuthClientInterface

    constructor(backendUrl: String, realm: String) {
        this.backendUrl = backendUrl
        this.realm = realm
        this.authClientInterface = DequeRetrofitBuilder(backendUrl).client(AuthClientInterface::class.java)
    }

    /**
     * The parameter order differs from the five-argument constructor, where realm comes before
     * clientId and backendUrl.
     */
    constructor(username: String, password: String, backendUrl: String, realm: String) : this(backendUrl, realm) {
        this.username = username
        this.password = password
    }

    constructor(username: String, password: String, realm: String, clientId: String, backendUrl: String) : this(backendUrl, realm) {
        this.username = username
        this.password = password
        this.clientId = clientId
    }

    private fun isLocalToken(): Boolean {
        return authClientInterface == null ||
                username.isEmpty() ||
                password.isEmpty()
    }

    val isValid: Boolean
        get() = accessTokenResponse?.accessTokenValue?.isNullOrEmpty() == false &&
                (System.currentTimeMillis() / 1000) < (accessTokenResponse?.expiresIn
            ?.plus(lastRefreshTimeInSec) ?: 0L)

    private val isRefreshable: Boolean
        get() = (System.currentTimeMillis() / 1000) < (accessTokenResponse?.refreshExpiresIn
            ?.plus(lastRefreshTimeInSec) ?: 0L)

    private val bearerToken: String
        get() = if (accessTokenResponse?.accessTokenValue.isNullOrEmpty()) ""
        else "Bearer " + accessTokenResponse?.accessTokenValue

    override val authHeader: String
        get() {
            // runBlocking holds the calling thread until the network call inside fetch completes.
            if (!isLocalToken() && !isValid)
                runBlocking {
                    fetch()
                }

            return bearerToken
        }

    suspend fun fetch(): AccessToken {
        // Returns without a request when the token is still valid or credentials are missing,
        // after storing a placeholder response whose access token is empty.
        if (isValid || isLocalToken()) {
            accessTokenResponse = AccessTokenResponse("", 0, 0, "", "")
            return this
        }
        // isRefreshable is false when nothing is stored, since the missing expiry is compared
        // against 0.
        if (!isRefreshable) {
            val response = authClientInterface.accessToken(
                realm,
                "password",
                clientId,
                username,
                password
            )
            val exception = response.exceptionOrNull()
            if (exception != null) {
                System.err.println("Axe DevTools Android: Couldn't request an access token, error reason: " + exception.localizedMessage)
            }
            // On failure getOrNull gives null, which clears the stored response so the next call
            // starts over with a password grant.
            accessTokenResponse = response.getOrNull()
        } else {
                val response = authClientInterface.accessToken(
                    realm,
                    "refresh_token",
                    clientId,
                    accessTokenResponse?.refreshToken!!
                )
                val exception = response.exceptionOrNull()
                if (exception != null) {
                    System.err.println("Axe DevTools Android: Couldn't refresh access token, error reason: " + exception.localizedMessage)
                }
                accessTokenResponse = response.getOrNull()
            }
        return this
    }

    @Throws(InterruptedException::class)
    fun fetchSync(): AccessToken {
        return runBlocking { fetch() }
    }

    fun getUsername():String {
        // Callers without credentials see a fixed label instead of the empty username.
        return if(isLocalToken()) "Local User" else this.username
    }
}
