/*
 * Composes the loading placeholder for reward selection inside a ConstraintLayout scope: loading
 * reward cards above a disclaimer bar above a done button bar, both bars painted with the given
 * brush. Each composition marks the tracker and resets the scope. It then creates three refs and
 * attaches each child's constraint block. Last, it schedules a ConstraintSetSender as a
 * SideEffect, so the finished constraints are captured after composition and seed the start and
 * end sets or go to the channel.
 */
package com.vellazo.feature.reward_selection_flow

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.vellazo.feature.reward_selection_flow.components.LoadingRewardCards
import kotlinx.coroutines.channels.Channel

internal class ShimmerConstraintContent(
    private val contentTracker: MutableState<Unit?>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val lazyListState: LazyListState,
    private val brush: Brush,
) : (@Composable () -> Unit) {

    @Composable
    override fun invoke() {
        // This is written on every composition; only the write matters, since the value is always
        // Unit.
        contentTracker.value = Unit
        // Only an Unknown source is changed to Content; any other value is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        // The scope is reset before createRefs, so this pass starts it over and the constraints it
        // collects come only from the children composed below.
        scope.reset()

        val (rewardCards, disclaimer, doneButton) = scope.createRefs()

        // The cards take the full width and 70% of the maximum height; for example, 600dp of
        // height gives 420dp.
        val rewardCardsModifier = Modifier
            .fillMaxWidth()
            .fillMaxHeight(0.7f)

        // This is keyed on the ref, so the constraint object is rebuilt only when the disclaimer
        // ref changes.
        val rewardCardsConstraints = remember(disclaimer) {
            ShimmerRewardCardsConstraints(disclaimer)
        }

        LoadingRewardCards(
            modifier = with(scope) {
                rewardCardsModifier.constrainAs(
                    ref = rewardCards, constrainBlock = rewardCardsConstraints
                )
            }, lazyListState = lazyListState
        )

        // The top padding comes before the height, so the brush paints a 20dp bar 16dp below the
        // cards, and the element takes 36dp in all.
        val disclaimerModifier = Modifier
            .padding(top = 16.dp)
            .height(20.dp)
            .fillMaxWidth(0.7f)
            .background(
                brush = brush, shape = RoundedCornerShape(8.dp)
            )

        val disclaimerConstraints = remember(doneButton) {
            DisclaimerConstraints(doneButton)
        }

        Box(
            modifier = with(scope) {
                disclaimerModifier.constrainAs(disclaimer, disclaimerConstraints)
            }
        )

        // Padding comes before the size, so the brush paints only the inner 40dp: the bar is 90%
        // of the width left after 25dp per side, and the whole element is 16 + 40 + 40 = 96dp
        // tall.
        val doneButtonModifier = Modifier
            .padding(horizontal = 25.dp)
            .padding(top = 16.dp, bottom = 40.dp)
            .height(40.dp)
            .fillMaxWidth(0.9f)
            .background(brush = brush, shape = RoundedCornerShape(16.dp))

        val doneButtonConstraints = remember { DoneButtonConstraints }

        Box(
            modifier = with(scope) {
                doneButtonModifier.constrainAs(doneButton, doneButtonConstraints)
            }
        )

        // It is remembered per scope and channel; start and end are not keys, so new state objects
        // alone do not rebuild the sender.
        val constraintSetSender = remember(scope, channel) {
            ConstraintSetSender(scope, start, end, channel)
        }
        // SideEffect runs after the composition is applied, so the sender reads the scope only
        // after every constrainAs call above has run.
        SideEffect(constraintSetSender)
    }
}
