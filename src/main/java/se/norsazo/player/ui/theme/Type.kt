package se.norsazo.player.ui.theme

import androidx.compose.material.Typography
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import se.norsazo.player.ui.R

/**
 * Compose chooses among these three fonts by the weight a style asks for. A weight not listed here
 * is matched to the nearest of Bold, SemiBold or Normal.
 */
val publikFontMobile = FontFamily(
    Font(R.font.publik_bold, FontWeight.Bold),
    Font(R.font.publik_semi_bold, FontWeight.SemiBold),
    Font(R.font.publik_regular, FontWeight.Normal)
)

/**
 * run keeps each intermediate style local, so only the assembled Typography is exposed. It is
 * computed once, when the top-level values of this file are initialized.
 */
val TypographyMobile: Typography = run {
        // Each style carries this color, so Material Text uses white ahead of the ambient content
        // color unless the caller passes a color of its own.
        val textColor = Color.White
        // The headings h1 to h4 are all bold and shrink in steps: 34, 26, 22 and 20 sp.
        val h1 =
            TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 34.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        val h2 =
            TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 26.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        val h3 =
            TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 22.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        val h4 =
            TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 20.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        // h5 has the same 20 sp size as h4 and differs only in its Normal weight.
        val h5 =
            TextStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 20.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        val h6 =
            TextStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 17.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        // h7 is not a Material slot name. It is assigned to subtitle1 below and has the same
        // weight and size as buttonMobile.
        val h7 =
            TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        val bodyRegularMobile =
            TextStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 16.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        val bodySmallMobile =
            TextStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        val buttonMobile =
            TextStyle(
                fontWeight = FontWeight.Bold,
                fontSize = 14.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        // At 12 sp this is the smallest style in the set.
        val caption =
            TextStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 12.sp,
                fontFamily = publikFontMobile,
                color = textColor
            )

        // These OpenType features turn both lowercase and uppercase letters into small capitals,
        // if the font supports them.
        val overline =
            TextStyle(
                fontWeight = FontWeight.Normal,
                fontSize = 14.sp,
                fontFamily = publikFontMobile,
                color = textColor,
                fontFeatureSettings = "c2sc, smcp"
            )

        // Slots not named here, such as subtitle2, keep the Typography defaults, which use the
        // default font family rather than publikFontMobile.
        Typography(
            h1 = h1,
            h2 = h2,
            h3 = h3,
            h4 = h4,
            h5 = h5,
            h6 = h6,
            subtitle1 = h7,
            body1 = bodyRegularMobile,
            body2 = bodySmallMobile,
            button = buttonMobile,
            caption = caption,
            overline = overline
        )
    }
