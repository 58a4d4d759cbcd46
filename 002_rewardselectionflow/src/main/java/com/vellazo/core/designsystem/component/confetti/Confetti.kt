/*
 * Confetti for celebrations, drawn by the konfetti library: KonfettiView plays the given parties
 * and PartyPresets holds the bursts that the screens use.
 */
package com.vellazo.core.designsystem.component.confetti

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import java.util.concurrent.TimeUnit
import nl.dionsegijn.konfetti.core.Position
import nl.dionsegijn.konfetti.core.emitter.Emitter

typealias Party = nl.dionsegijn.konfetti.core.Party

@Composable
fun KonfettiView(modifier: Modifier = Modifier, parties: List<Party>) {
    nl.dionsegijn.konfetti.compose.KonfettiView(modifier = modifier, parties = parties)
}

object PartyPresets {
    /** One burst of a hundred pieces, flung every way from the upper middle of the view. */
    fun explode(): List<Party> = listOf(
        Party(
            speed = 0f,
            maxSpeed = 30f,
            damping = 0.9f,
            spread = 360,
            colors = listOf(0xFCE18A, 0xFF726D, 0xF4306D, 0xB48DEF),
            emitter = Emitter(duration = 100, TimeUnit.MILLISECONDS).max(100),
            position = Position.Relative(0.5, 0.3),
        )
    )
}
