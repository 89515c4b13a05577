/*
 * Fetches experiment data for a project, platform and version over HTTP with OkHttp and decodes
 * the JSON body into AbiskoExperimentsResponse. getExperiments builds the request URL and hands it
 * to makeCall, which turns every outcome into an AbiskoResponse instead of throwing an Exception.
 */
package se.norsazo.experiment.abisko.client

import kotlinx.serialization.decodeFromString
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody
import se.norsazo.experiment.json
import se.norsazo.experiment.abisko.client.experiments.AbiskoExperimentsResponse

class AbiskoClient(var url: String, private val client: OkHttpClient) {

    fun getExperiments(projectId: String, platform: String, version: String): AbiskoResponse {
        // The base url is joined without a separator, so it must end with a slash: a url of
        // "base/" gives "base/public/experiments/p1/android?version=3".
        return makeCall("${url}public/experiments/$projectId/$platform?version=$version")
    }

    private fun makeCall(url: String): AbiskoResponse {
        val request: Request = Request.Builder().url(url).build()

        return try {
            // execute() blocks the calling thread until the response arrives.
            val response: Response = client.newCall(request).execute()

            if(response.isSuccessful){
                val body: ResponseBody? = response.body

                if(body != null){
                    AbiskoResponse(json.decodeFromString<AbiskoExperimentsResponse>(body.string()))
                }else{
                    AbiskoResponse(Exception("body in response was null"))
                }
            }else{
                // The error body's text goes into the message to aid diagnosis.
                AbiskoResponse(Exception("response was not successful: ${response.body?.string()}"))
            }
        } catch (e: Exception) {
            // This also catches decoding failures from the successful branch and keeps the
            // original as the cause.
            AbiskoResponse(Exception("was not able to get data from abisko: ${e.message}", e))
        }
    }

    /**
     * Each constructor sets exactly one field, leaving the other null, so callers check which one
     * is present.
     */
    class AbiskoResponse {
        var response: AbiskoExperimentsResponse? = null
        var exception: Exception? = null

        constructor(response: AbiskoExperimentsResponse) {
            this.response = response
        }

        constructor(exception: Exception) {
            this.exception = exception
        }
    }
}
