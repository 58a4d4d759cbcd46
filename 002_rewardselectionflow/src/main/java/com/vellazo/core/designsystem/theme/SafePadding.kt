/*
 * The space that system bars take at the top and bottom of the window. It is zero unless the host
 * app provides its insets through LocalSafePadding.
 */
package com.vellazo.core.designsystem.theme

import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

data class SafePadding(val top: Dp = 0.dp, val bottom: Dp = 0.dp)

val LocalSafePadding = staticCompositionLocalOf { SafePadding() }
