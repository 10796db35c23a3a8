/*
 * Builds the app's Compose text styles from two bundled variable fonts and the system monospace
 * family. createFontFamily turns one font resource into a FontFamily whose entries pin the weight
 * axis to values from 400 to 900, and primaryFont and secondaryFont are built with it once, when
 * the object is first used. createTextStyle wraps secondaryFont and createSecondaryTextStyle wraps
 * primaryFont. Every other style helper here except code, including the top-level secondary,
 * delegates to one of those two, so the font choice lives in those two places only.
 */
package app.ui.cards

import androidx.annotation.FontRes
import androidx.compose.ui.text.ExperimentalTextApi
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontVariation
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.R

object AppFonts {

    val primaryFont = createFontFamily(R.font.enter_main_regular)

    val secondaryFont = createFontFamily(R.font.comic)

    /**
     * Loads a variable font resource with one entry per weight from 400 to 900.
     */
    @OptIn(ExperimentalTextApi::class)
    fun createFontFamily(@FontRes resourceId: Int): FontFamily {
        // All six entries share the one resource and differ only in the weight axis setting, so a
        // requested FontWeight picks the entry with the matching axis value. A weight outside 400
        // to 900 is resolved by Compose's font matching to one of these entries.
        return FontFamily(
            Font(
                resId = resourceId,
                weight = FontWeight.Normal,
                style = FontStyle.Normal,
                variationSettings = FontVariation.Settings(FontVariation.weight(400))
            ),
            Font(
                resId = resourceId,
                weight = FontWeight.Medium,
                style = FontStyle.Normal,
                variationSettings = FontVariation.Settings(FontVariation.weight(500))
            ),
            Font(
                resId = resourceId,
                weight = FontWeight.SemiBold,
                style = FontStyle.Normal,
                variationSettings = FontVariation.Settings(FontVariation.weight(600))
            ),
            Font(
                resId = resourceId,
                weight = FontWeight.Bold,
                style = FontStyle.Normal,
                variationSettings = FontVariation.Settings(FontVariation.weight(700))
            ),
            Font(
                resId = resourceId,
                weight = FontWeight.ExtraBold,
                style = FontStyle.Normal,
                variationSettings = FontVariation.Settings(FontVariation.weight(800))
            ),
            Font(
                resId = resourceId,
                weight = FontWeight.Black,
                style = FontStyle.Normal,
                variationSettings = FontVariation.Settings(FontVariation.weight(900))
            )
        )
    }

    /**
     * Uses secondaryFont; display, secondaryFont(size, weight) and createRegularTextStyle all come
     * here.
     */
    fun createTextStyle(
        size: Int,
        weight: FontWeight,
    ) = TextStyle(
        fontSize = size.sp,
        fontWeight = weight,
        fontFamily = secondaryFont
    )
    /**
     * Uses primaryFont; text, style, textStyle and the top-level secondary all come here.
     */
    fun createSecondaryTextStyle(
        size: Int,
        weight: FontWeight,
    ) = TextStyle(
        fontSize = size.sp,
        fontWeight = weight,
        fontFamily = primaryFont
    )

    /**
     * Generates a Java overload that takes only size and gets FontWeight.Bold.
     */
    @JvmOverloads
    fun createRegularTextStyle(size: Int, weight: FontWeight = FontWeight.Bold) = createTextStyle(
            size = size,
            weight = weight,
        )

    /** Body text of the sheets, in the main font. */
    fun text(size: Int, weight: FontWeight) = createSecondaryTextStyle(size, weight)

    /** Large figures, in the display font. */
    fun display(size: Int, weight: FontWeight) = createTextStyle(size, weight)

    /**
     * Gives the same result as text and textStyle.
     */
    fun style(size: Int, weight: FontWeight) = createSecondaryTextStyle(size, weight)

    /** A style in [secondaryFont] (the document cards' texts). */
    fun secondaryFont(size: Int, weight: FontWeight) = createTextStyle(size, weight)
    fun textStyle(size: Int, weight: FontWeight) = createSecondaryTextStyle(size, weight)

    /** Codes and logins, in a monospaced font. */
    fun code(size: Int, weight: FontWeight) = TextStyle(fontSize = size.sp, fontWeight = weight, fontFamily = FontFamily.Monospace)
}

/** A secondary text's style: the main font at [size] sp. */
fun secondary(size: Int, weight: FontWeight) = AppFonts.createSecondaryTextStyle(size, weight)
