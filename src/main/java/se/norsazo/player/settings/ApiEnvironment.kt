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
    val production = ApiEnvironment(ProdUrl)
    val stage = ApiEnvironment(StageUrl)
  }
}
