/*
 * The design system's colours: a dark navy background with light text, a lighter navy surface for
 * cards, a light blue accent and the green of a selected choice.
 */
package com.vellazo.core.designsystem.theme

import androidx.compose.ui.graphics.Color

val Live_Game_Green = Color(0xFF14803C)

fun backgroundColor(): Color = Color(0xFF080539)

fun onBackgroundColor(): Color = Color.White

fun surfaceColor(): Color = Color(0xFF1E1A66)

fun onSurfaceColor(): Color = Color.White

fun primaryColor(): Color = Color(0xFF7FA8FF)
