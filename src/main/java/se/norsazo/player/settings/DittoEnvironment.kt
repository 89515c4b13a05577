/*
 * Defines three fixed Ditto endpoints, each pairing an environment tag with a base url.
 */
package se.norsazo.player.settings

class DittoEnvironment(val environment: Environment, val url: String) {

  companion object {
    private const val ProdUrl = "https://api.player.example/ditto"
    private const val StageUrl = "https://api.stage.player.example/ditto"
    private const val DevUrl = "https://ditto-dev.dev.player.example"

    /**
     * A run against a stand-in of Ditto sets this system property to its url.
     */
    const val URL_PROPERTY = "player.ditto.url"
    /**
     * The system property is read only once, when the companion object initializes, so it must be
     * set before first access to take effect.
     */
    val production = DittoEnvironment(Environment.PRODUCTION, System.getProperty(URL_PROPERTY) ?: ProdUrl)
    val stage = DittoEnvironment(Environment.STAGING, StageUrl)
    val develop = DittoEnvironment(Environment.DEVELOPMENT, DevUrl)
  }

  enum class Environment { PRODUCTION, STAGING, DEVELOPMENT }
}
