package se.norsazo.player.settings

class ApiEnvironment(private val url: String) {

  /**
   * Appends straight onto url, so it must end in "/", e.g. ".../video/".
   */
  fun videoApiUrl() = "$url${"video"}/"

  fun geoCheckApiUrl() = "$url${"geocheck"}/"

  companion object {
    private const val ProdUrl = "https://api.player.example/"
    private const val StageUrl = "https://api.stage.player.example/"
    /**
     * A run against a stand-in of the video API sets this system property to its url, e.g.
     * "http://127.0.0.1:8093/".
     */
    const val URL_PROPERTY = "player.api.url"
    val production = ApiEnvironment(System.getProperty(URL_PROPERTY) ?: ProdUrl)
    val stage = ApiEnvironment(StageUrl)
  }
}
