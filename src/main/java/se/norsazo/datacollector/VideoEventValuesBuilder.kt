package se.norsazo.datacollector

/**
 * Builds the custom event values of a video event, keyed by value key.
 */
class VideoEventValuesBuilder(eventValues: Array<CustomEventValue>? = null) {
  /**
   * Keyed by value key, so a later value with the same key replaces the earlier one, leaving one
   * entry per key.
   */
  private val cleanedEventValues = mutableMapOf<String, CustomEventValue>()

  init {
    // Constructor values skip add()'s filtering, so entries with empty keys or values are kept as
    // given.
    eventValues?.forEach { value ->
      cleanedEventValues[value.key] = value
    }
  }

  private fun add(value: CustomEventValue) {
    // Drops values with an empty key, or with neither a non-empty string nor a number.
    // addPlayerAudio("") adds nothing and leaves any earlier playerAudio in place.
    if (value.key.isNotEmpty() && (value.stringValue?.isNotEmpty() == true || value.numericValue != null)) {
      cleanedEventValues[value.key] = value
    }
  }

  /**
   * Add player version
   * @param value playerVersion version of player (3.0.1)
   */
  fun addPlayerVersion(value: String) : VideoEventValuesBuilder {
    add(CustomEventValue(key = "playerVersion", stringValue = value))
    // playerName is added on every call, even when an empty version was dropped.
    add(CustomEventValue(key = "playerName", stringValue = "android"))
    return this
  }

  /**
   * Add player audio
   * @param value audio lang (sv)
   */
  fun addPlayerAudio(value: String): VideoEventValuesBuilder {
    add(CustomEventValue(key = "playerAudio", stringValue = value))
    return this
  }

  /**
   * Add player subtitle
   * @param value subtitle lang (sv)
   */
  fun addPlayerSubtitle(value: String): VideoEventValuesBuilder {
    add(CustomEventValue(key = "playerSubtitle", stringValue = value))
    return this
  }

  /**
   * Add video codec
   * @param value videoCodec video codec e.g. avc
   */
  @Deprecated("Use addEventValues instead")
  fun addVideoCodec(value: String) : VideoEventValuesBuilder {
    add(CustomEventValue(key = "videoCodec", stringValue = value))
    return this
  }

  /**
   * Add audio codec
   * @param value audioCodec audio codec e.g. aac
   */
  @Deprecated("Use addEventValues instead")
  fun addAudioCodec(value: String): VideoEventValuesBuilder {
    add(CustomEventValue(key = "audioCodec", stringValue = value))
    return this
  }

  /**
   * Add manifest url to event
   * @param value url
   */
  fun addManifestUrl(value: String): VideoEventValuesBuilder {
    add(CustomEventValue(key = "manifestUrl", stringValue = value))
    return this
  }

  /**
   * Add manifest name to event
   * @param value name
   */
  fun addManifestName(value: String): VideoEventValuesBuilder {
    add(CustomEventValue(key = "manifestName", stringValue = value))
    return this
  }

  /**
   * Add if autoplay is enabled
   * @param value true if enabled
   */
  fun addAutoplay(value: Boolean): VideoEventValuesBuilder {
    // Booleans are sent as non-empty strings, so they always pass the filter.
    add(CustomEventValue(key = "autoPlay", stringValue = if (value) "true" else "false"))
    return this
  }

  /**
   * Add if data limit is set
   * @param value true if data limit is enabled
   */
  fun addDataLimitSet(value: Boolean): VideoEventValuesBuilder {
    add(CustomEventValue(key = "playerLimitBandwidth", stringValue = if (value) "on" else "off"))
    return this
  }

  /**
   * Add if startMuted is activated
   * @param value true if startMuted is enabled
   */
  fun addStartMuted(value: Boolean): VideoEventValuesBuilder {
    add(CustomEventValue(key = "startMuted", stringValue = if (value) "true" else "false"))
    return this
  }

  /**
   * Add time to first frame (ms)
   * @param value Double representing the time to first frame in milliseconds
   */
  fun addTTFF(value: Double) : VideoEventValuesBuilder {
    add(CustomEventValue(key = "qoeTTFF", numericValue = value))
    return this
  }

  /**
   * Add optional continues event value
   */
  fun addEventValue(value: CustomEventValue?) : VideoEventValuesBuilder {
    if (value != null) {
      add(value)
    }
    return this
  }

  /**
   * Add optional continues event values
   */
  fun addEventValues(value: Array<CustomEventValue>?) : VideoEventValuesBuilder {
    value?.forEach {
      add(it)
    }
    return this
  }

  fun build(): Array<CustomEventValue> {
    // Order follows each key's first insertion; a replaced value keeps its original position.
    return cleanedEventValues.values.toTypedArray()
  }
}
