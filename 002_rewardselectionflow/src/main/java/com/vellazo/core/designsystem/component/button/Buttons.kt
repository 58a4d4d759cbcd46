/*
 * The design system's buttons: a filled text button that looks disabled and ignores taps while it
 * is not clickable, a flat button that is only its coloured text, and an outlined button that
 * turns green and shows a check mark while it is active.
 */
package com.vellazo.core.designsystem.component.button

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import com.vellazo.core.designsystem.theme.LucraFont
import com.vellazo.core.designsystem.theme.backgroundColor
import com.vellazo.core.designsystem.theme.primaryColor
import com.vellazo.core.designsystem.theme.surfaceColor

private val ButtonShape = RoundedCornerShape(16.dp)

@Composable
fun LucraTextButton(
    modifier: Modifier = Modifier,
    text: String,
    onClick: () -> Unit,
    isClickable: Boolean = true,
    textStyle: TextStyle = LucraFont.h12.textStyle,
) {
    Button(
        onClick = onClick,
        modifier = modifier.fillMaxWidth(),
        enabled = isClickable,
        shape = ButtonShape,
        colors = ButtonDefaults.buttonColors(
            containerColor = primaryColor(),
            contentColor = backgroundColor(),
            disabledContainerColor = surfaceColor(),
            disabledContentColor = Color(0xFF9E9BC7),
        ),
    ) {
        Text(text = text, style = textStyle)
    }
}

@Composable
fun LucraFlatButton(
    modifier: Modifier = Modifier,
    text: String,
    color: Color,
    onClick: () -> Unit,
) {
    TextButton(onClick = onClick, modifier = modifier) {
        Text(text = text, color = color, style = LucraFont.h12.textStyle)
    }
}

/**
 * Outlined in outlineColor while inactive; filled with containerColorActive while active, when the
 * selected text follows a check mark drawn in textColor on a containerColor disc. The text takes
 * textStyle's colour in both states.
 */
@Composable
fun OutlinedButtonWithCheck(
    buttonText: String,
    buttonSelectedText: String,
    modifier: Modifier = Modifier,
    containerColor: Color,
    containerColorActive: Color,
    outlineColor: Color,
    textColor: Color,
    textStyle: TextStyle,
    onClick: () -> Unit,
    isActive: Boolean,
) {
    OutlinedButton(
        onClick = onClick,
        modifier = modifier,
        shape = ButtonShape,
        border = BorderStroke(1.dp, if (isActive) containerColorActive else outlineColor),
        colors = ButtonDefaults.outlinedButtonColors(
            containerColor = if (isActive) containerColorActive else Color.Transparent,
        ),
    ) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp), verticalAlignment = Alignment.CenterVertically) {
            if (isActive) {
                Box(
                    modifier = Modifier
                        .size(20.dp)
                        .background(containerColor, CircleShape),
                    contentAlignment = Alignment.Center,
                ) {
                    Icon(Icons.Filled.Check, contentDescription = null, tint = textColor, modifier = Modifier.size(16.dp))
                }
            }
            Text(text = if (isActive) buttonSelectedText else buttonText, style = textStyle)
        }
    }
}
