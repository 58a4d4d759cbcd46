/*
 * The brush that paints loading placeholders: a light band that sweeps diagonally across the
 * surface colour, over and over.
 */
package com.vellazo.core.designsystem.component.custom_modifiers

import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import com.vellazo.core.designsystem.theme.surfaceColor

/**
 * The width in pixels of the gradient band; the animated offset runs from 0 to twice this value.
 */
private const val SHIMMER_WIDTH = 600f

@Composable
fun shimmerBrush(): Brush {
    val transition = rememberInfiniteTransition(label = "shimmer")
    // A linear 1200 ms tween that repeats with infiniteRepeatable's default Restart mode, so the
    // offset jumps back to 0 at the end of each cycle.
    val offset by transition.animateFloat(
        initialValue = 0f,
        targetValue = 2 * SHIMMER_WIDTH,
        animationSpec = infiniteRepeatable(tween(durationMillis = 1200, easing = LinearEasing)),
        label = "shimmer offset",
    )
    // The gradient runs from (offset-600, offset-600) to (offset, offset): at offset 0 it spans
    // (-600,-600) to (0,0), and at 1200 it spans (600,600) to (1200,1200), so the lighter middle
    // colour moves down and right, while outside the band the clamped ends paint surfaceColor.
    return Brush.linearGradient(
        colors = listOf(surfaceColor(), Color(0xFF3A3690), surfaceColor()),
        start = Offset(offset - SHIMMER_WIDTH, offset - SHIMMER_WIDTH),
        end = Offset(offset, offset),
    )
}
