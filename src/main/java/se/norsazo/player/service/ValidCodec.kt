/*
 * Holds a codec's type and short name, with codecName defaulting to shortName.
 */
package se.norsazo.player.service

data class ValidCodec(val type: CodecType, val shortName: String, val codecName: String = shortName)
