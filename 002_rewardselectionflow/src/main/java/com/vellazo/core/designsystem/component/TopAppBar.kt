/*
 * The bar at the top of a screen: a back button and the screen's title.
 */
package com.vellazo.core.designsystem.component

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import com.vellazo.core.designsystem.theme.LucraFont
import com.vellazo.core.designsystem.theme.onBackgroundColor

/**
 * Keeps no state: tapping the back icon only calls onBackClicked, and the title is shown as given.
 */
@Composable
fun LucraTopAppBar(
    modifier: Modifier = Modifier,
    title: String,
    onBackClicked: () -> Unit,
) {
    // The bar spans the full width at a fixed 56dp height, with the icon and the title centred
    // vertically.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        IconButton(onClick = onBackClicked) {
            // The auto-mirrored arrow flips direction in right-to-left layouts.
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ArrowBack,
                contentDescription = "Back",
                tint = onBackgroundColor(),
            )
        }
        // The title is held to one line and cut with an ellipsis, so a long title cannot overflow
        // the bar's fixed height.
        Text(
            text = title,
            color = onBackgroundColor(),
            style = LucraFont.h11.textStyle,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
        )
    }
}
