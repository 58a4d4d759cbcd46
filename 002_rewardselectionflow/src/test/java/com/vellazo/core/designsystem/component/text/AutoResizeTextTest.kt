/*
 * Checks that AutoResizeText picks its font size within a FontSizeRange from the width it is
 * given. The same one-line text is laid out at three widths, and each node's TextLayoutResult is
 * read back through semantics.
 */
package com.vellazo.core.designsystem.component.text

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

// Native graphics, so that text is measured as on a device.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AutoResizeTextTest {
    @get:Rule
    val rule = createComposeRule()

    /**
     * Runs the node's GetTextLayoutResult semantics action, which adds results to the list;
     * single() fails the test unless exactly one was added.
     */
    private fun layoutOf(tag: String): TextLayoutResult {
        val results = mutableListOf<TextLayoutResult>()
        rule.onNodeWithTag(tag).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
        return results.single()
    }

    @Test
    fun shrinksWhileItOverflowsButStaysWithinItsRange() {
        val range = FontSizeRange(min = 10.sp, max = 24.sp)
        rule.setContent {
            Column {
                // Widths are in dp. At 400 the text is expected to fit at the 24 sp maximum, 150
                // forces a smaller size, and 30 is too narrow even at the 10 sp minimum.
                listOf("fits" to 400, "shrinks" to 150, "floor" to 30).forEach { (tag, width) ->
                    AutoResizeText("Discount Voucher", range, Modifier.width(width.dp).testTag(tag), maxLines = 1)
                }
            }
        }
        assertEquals(24.sp, layoutOf("fits").layoutInput.style.fontSize)

        val shrunk = layoutOf("shrinks")
        // The shrunk size must lie inside the range with half a sp to spare at each end, so
        // neither limit counts as a pass, and at that size the text must fit.
        assertTrue(shrunk.layoutInput.style.fontSize.value in 10.5f..23.5f)
        assertFalse(shrunk.hasVisualOverflow)

        // At the floor the size stops at the minimum even though the text still overflows.
        val floor = layoutOf("floor")
        assertEquals(10.sp, floor.layoutInput.style.fontSize)
        assertTrue(floor.hasVisualOverflow)
    }
}
