/*
 * The design system's type scale. In LucraFont a larger number is smaller type, from h10 for large
 * headings to h15 for fine print; the hNFont functions give the styles that the screens use.
 */
package com.vellazo.core.designsystem.theme

import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

@Suppress("EnumEntryName")
enum class LucraFont(val textStyle: TextStyle) {
    h10(TextStyle(fontSize = 24.sp, fontWeight = FontWeight.Bold)),
    h11(TextStyle(fontSize = 20.sp, fontWeight = FontWeight.Bold)),
    h12(TextStyle(fontSize = 16.sp, fontWeight = FontWeight.Medium)),
    h13(TextStyle(fontSize = 14.sp, fontWeight = FontWeight.Medium)),
    h14(TextStyle(fontSize = 12.sp, fontWeight = FontWeight.Normal)),
    h15(TextStyle(fontSize = 10.sp, fontWeight = FontWeight.Normal)),
}

fun h1Font(): TextStyle = TextStyle(fontSize = 28.sp, fontWeight = FontWeight.Bold)

fun h2Font(): TextStyle = TextStyle(fontSize = 22.sp, fontWeight = FontWeight.Bold)

fun h3Font(): TextStyle = TextStyle(fontSize = 18.sp, fontWeight = FontWeight.Normal)

fun h12Font(): TextStyle = LucraFont.h12.textStyle

fun h17Font(): TextStyle = TextStyle(fontSize = 9.sp, fontWeight = FontWeight.Bold)
