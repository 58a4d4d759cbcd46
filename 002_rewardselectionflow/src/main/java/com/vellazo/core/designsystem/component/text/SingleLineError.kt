/*
 * One line of error text, cut with an ellipsis when it is too long.
 */
package com.vellazo.core.designsystem.component.text

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vellazo.core.designsystem.theme.h3Font

/**
 * Keeps no state: it spans the full width inside 16dp of padding on every side, with the text
 * centred.
 */
@Composable
fun SingleLineError(errorText: String) {
    // The colour is a fixed literal rather than a theme function, and the style is h3Font, 18sp at
    // normal weight.
    Text(
        text = errorText,
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        color = Color(0xFFFF8A80),
        style = h3Font(),
        textAlign = TextAlign.Center,
        maxLines = 1,
        overflow = TextOverflow.Ellipsis,
    )
}
