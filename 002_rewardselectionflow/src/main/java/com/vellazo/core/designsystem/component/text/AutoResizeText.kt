/*
 * Text that fits its space: it starts at the range's maximum size and shrinks a step at a time
 * while it overflows its width or its maxLines, never below the range's minimum.
 */
package com.vellazo.core.designsystem.component.text

import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Each layout that still overflows lowers the size by this many sp.
 */
private const val FONT_SIZE_STEP = 1f

/**
 * Only the .value of min and max is used, and each new size is built with .sp, so both are meant
 * in sp.
 */
data class FontSizeRange(val min: TextUnit, val max: TextUnit)

@Composable
fun AutoResizeText(
    text: String,
    fontSizeRange: FontSizeRange,
    modifier: Modifier = Modifier,
    color: Color = Color.Unspecified,
    textAlign: TextAlign? = null,
    overflow: TextOverflow = TextOverflow.Clip,
    maxLines: Int = Int.MAX_VALUE,
    style: TextStyle = LocalTextStyle.current,
) {
    /**
     * Keyed on text and range, so a new text or range starts again at max instead of keeping the
     * size it shrank to; with the same keys, the size never grows back, even if the space widens.
     */
    var fontSize by remember(text, fontSizeRange) { mutableStateOf(fontSizeRange.max) }
    Text(
        text = text,
        modifier = modifier,
        color = color,
        fontSize = fontSize,
        textAlign = textAlign,
        overflow = overflow,
        maxLines = maxLines,
        style = style,
        onTextLayout = { result ->
            if (result.hasVisualOverflow && fontSize > fontSizeRange.min) {
                // Each write causes a new layout, so the text shrinks one step per layout; for
                // example, with max 20sp, min 14sp and a text that first fits at 17sp, layouts at
                // 20, 19 and 18 overflow and 17 stops it, while a min of 14.5sp turns a step from
                // 15 into 14.5.
                fontSize = (fontSize.value - FONT_SIZE_STEP).coerceAtLeast(fontSizeRange.min.value).sp
            }
        },
    )
}
