package se.norsazo.svti.android.nyhetsapp.v2.articledetail.items

/**
 * Which corners of a pill background are rounded: all four, or one side's when two pills are
 * joined into one.
 */
enum class RoundedType {
    ROUNDED,
    LEFT_HALF_ROUNDED,
    RIGHT_HALF_ROUNDED
}
