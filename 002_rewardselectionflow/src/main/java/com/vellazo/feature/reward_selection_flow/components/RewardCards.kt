/*
 * Renders a horizontally snapping row of reward cards sized from the screen's dp configuration, or
 * a single placeholder card when the list is empty. RewardCards lays out the row and forwards taps
 * on any card or its button to onRewardSelected, while RewardCard draws one card and decides its
 * selected look by comparing reward ids. After a scroll settles, the index reported to the
 * OnScrollEnd callback is mapped back into availableRewards and that reward's disclaimer is
 * written into the caller-owned MutableState. The caller therefore owns both the selection and the
 * disclaimer text; this code only reads the selection and writes the disclaimer.
 */
package com.vellazo.feature.reward_selection_flow.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.snapping.rememberSnapFlingBehavior
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.AsyncImage
import com.vellazo.Reward
import com.vellazo.core.designsystem.component.button.OutlinedButtonWithCheck
import com.vellazo.core.designsystem.component.text.AutoResizeText
import com.vellazo.core.designsystem.component.text.FontSizeRange
import com.vellazo.core.designsystem.icon.LucraIcons
import com.vellazo.core.designsystem.theme.LucraFont
import com.vellazo.core.designsystem.theme.Live_Game_Green
import com.vellazo.core.designsystem.theme.backgroundColor
import com.vellazo.core.designsystem.theme.h12Font
import com.vellazo.core.designsystem.theme.h17Font
import com.vellazo.core.designsystem.theme.h2Font
import com.vellazo.core.designsystem.theme.onBackgroundColor
import com.vellazo.core.designsystem.theme.onSurfaceColor
import com.vellazo.core.designsystem.theme.primaryColor
import com.vellazo.core.designsystem.theme.surfaceColor

/**
 * Upper bound on card width; on narrow screens the width instead follows 80% of the screen.
 */
val CARD_WIDTH = 300.dp

/**
 * The lint suppression covers passing lazyListState, whose scroll position changes often, into the
 * helpers called after the row.
 */
@SuppressLint("FrequentlyChangedStateReadInComposition")
@Composable
fun RewardCards(
    availableRewards: List<Reward>,
    selectedReward: Reward?,
    onRewardSelected: (Reward) -> Unit,
    disclaimerForSelectedCard: MutableState<String>,
    modifier: Modifier = Modifier,
    lazyListState: LazyListState = rememberLazyListState()
) {
    // Sizes come from the configuration's screen dimensions, not from the incoming modifier's
    // constraints, so cards keep the same size whatever space the Box is given.
    val configuration = LocalConfiguration.current

    val screenWidth = configuration.screenWidthDp.dp
    val screenHeight = configuration.screenHeightDp.dp
    // set the width for each card. have a max width of 300 when the screen is wide enough
    val cardWidth = (screenWidth * 0.80f).coerceAtMost(CARD_WIDTH)
    // Height is 70% of the screen height, so an 800dp tall screen gives 560dp cards.
    val cardHeight = screenHeight * 0.70f

    // Half of the width left over beside one card: 36dp on a 360dp screen, or 55.5dp on a 411dp
    // screen with a 300dp card. With this padding the first and last cards can sit centred.
    val horizontalPadding = ((screenWidth - cardWidth) / 2)

    Box(modifier) {
        LazyRow(
            modifier = Modifier,
            state = lazyListState,
            // setting the contentPadding to half the screen width minus half the card width
            // will show the center item exactly in the center of the screen at initial start
            contentPadding = PaddingValues(horizontal = horizontalPadding),
            horizontalArrangement = Arrangement.spacedBy(16.dp),
            flingBehavior = rememberSnapFlingBehavior(lazyListState)
        ) {
            // An empty list still yields one item, so the row keeps its height and snapping has a
            // target.
            if (availableRewards.isNotEmpty()) {
                items(availableRewards) { reward ->
                    RewardCard(
                        reward = reward,
                        selectedReward = selectedReward,
                        onSelectReward = { onRewardSelected(reward) },
                        width = cardWidth,
                        height = cardHeight
                    )
                }
            } else {
                item {
                    // The placeholder uses the same size and rounded surface as a real card so the
                    // layout does not jump between empty and loaded states.
                    Box(modifier = Modifier
                        .width(cardWidth)
                        .height(cardHeight)
                        .background(surfaceColor(), RoundedCornerShape(16.dp)),
                        contentAlignment = Alignment.Center) {
                        Row(verticalAlignment = Alignment.CenterVertically) {

                            Icon(
                                painter = painterResource(LucraIcons.contestCancelled),
                                contentDescription = "no available rewards",
                                modifier = Modifier.size(15.dp),
                                tint = onSurfaceColor()
                            )
                            Text(
                                "NO PROMO AVAILABLE",
                                modifier = Modifier.padding(start = 16.dp),
                                color = onSurfaceColor(),
                                style = h2Font()
                            )
                        }
                    }
                }
            }

        }
    }

    CardScrollHaptic(lazyListState)
    // The reported index is looked up with getOrNull, so an index past the end, including the
    // placeholder's index when the list is empty, leaves the disclaimer unchanged.
    OnScrollEnd(lazyListState) { item ->
        availableRewards.getOrNull(item)?.let { reward ->
            updateDisclaimer(reward, disclaimerForSelectedCard)
        }
    }
}

/**
 * Writes the disclaimer of the settled reward into the shared state; a null disclaimer becomes an
 * empty string, so the previous card's text is cleared rather than kept.
 */
private fun updateDisclaimer(
    reward: Reward,
    disclaimerForSelectedCard: MutableState<String>
) {
    disclaimerForSelectedCard.value = reward.disclaimer ?: ""
}

/**
 * Draws one reward card whose whole surface and bottom button both invoke onSelectReward, with the
 * highlighted state taken from the id match.
 */
@Composable
internal fun RewardCard(
    reward: Reward,
    selectedReward: Reward?,
    onSelectReward: () -> Unit,
    width: Dp,
    height: Dp,
    modifier: Modifier = Modifier
) {

    val configuration = LocalConfiguration.current
    // Width classes: below 370dp is compact, 370 to 450dp inclusive is medium, and anything wider
    // is treated as large.
    val isCompactDevice = configuration.screenWidthDp < 370
    val isMediumDevice = configuration.screenWidthDp in (370..450)
    // Matching by rewardId means another Reward instance with the same id still counts as
    // selected.
    val selected = reward.rewardId == selectedReward?.rewardId

    ConstraintLayout(
        modifier = modifier
            .width(width)
            .height(height)
            .background(surfaceColor(), RoundedCornerShape(16.dp))
            .clickable(onClick = onSelectReward)
    ) {
        // References for the four children; the header and description are chained vertically
        // between the image and the button.
        val (uIcon, tvHeader, tvDescription, cardButton) = createRefs()

        // the image height is a share of the card height that depends on the screen width
        val imageHeight = height * if (isCompactDevice) {
            // With a 560dp card, a compact screen gives a 224dp image, a medium one 280dp and a
            // large one 308dp, leaving more room for the text on small screens.
            0.40f
        } else {
            if (isMediumDevice) {
                0.50f
            } else {
                0.55f
            }
        }

        // On a load failure the bundled icon is shown instead, and the primary-colour background
        // fills the rounded area while the image is missing.
        AsyncImage(
            model = reward.bannerIconUrl,
            contentDescription = reward.descriptor,

            modifier = Modifier
                .fillMaxWidth()
                .height(imageHeight)
                .clip(RoundedCornerShape(16.dp))
                .background(primaryColor(), RoundedCornerShape(16.dp))
                .constrainAs(uIcon) {
                    // image is aligned to the top of the parent
                    top.linkTo(parent.top)
                },
            error = painterResource(LucraIcons.publicFeedIconBlue),
            contentScale = ContentScale.Crop
        )

        AutoResizeText(
            text = reward.title,
            modifier = Modifier
                .padding(top = 18.dp)
                .constrainAs(tvHeader) {
                    // text header sits between the image and the description
                    top.linkTo(uIcon.bottom)
                    // Linking to the description's top, while the description links back to this
                    // header, forms the vertical chain that spaces the text between the image and
                    // the button.
                    bottom.linkTo(tvDescription.top)
                },
            color = onSurfaceColor(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
            style = h17Font(),
            fontSizeRange = FontSizeRange(
                min = if (isCompactDevice) LucraFont.h15.textStyle.fontSize else LucraFont.h13.textStyle.fontSize,
                max = if (isCompactDevice) LucraFont.h11.textStyle.fontSize else LucraFont.h10.textStyle.fontSize
            )
        )

        AutoResizeText(
            text = reward.descriptor,
            modifier = Modifier
                // margin to all edges, to constrain the text width for this modifier
                // along with the text align to center, this centers the text in the
                // horizontal center of the parent
                .padding(16.dp)
                .fillMaxWidth()
                .constrainAs(tvDescription) {
                    // description sits between the header and the button
                    top.linkTo(tvHeader.bottom)
                    // The description's bottom is tied to the button, so its two lines fill only
                    // the space left above it.
                    bottom.linkTo(cardButton.top)
                },
            color = onSurfaceColor(),
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = h12Font(),
            fontSizeRange = FontSizeRange(
                min = LucraFont.h15.textStyle.fontSize,
                max = LucraFont.h12.textStyle.fontSize
            )
        )

        // outlined button at the bottom of the card
        val buttonTextStyle = LucraFont.h13.textStyle
        // The two strings are the idle and selected labels; which one shows is left to this
        // component through isActive.
        OutlinedButtonWithCheck(
            "Select Reward",
            "Reward Selected!",
            modifier = Modifier
                // vertical margin, so that the button does not overlay on the text
                .padding(vertical = 16.dp)
                .constrainAs(cardButton) {
                    // Only the bottom edge is constrained, so the button stays pinned to the
                    // card's base whatever the text above measures.
                    bottom.linkTo(parent.bottom)
                },
            containerColor = onSurfaceColor(),
            containerColorActive = Live_Game_Green,
            outlineColor = onSurfaceColor(),
            textColor = backgroundColor(),
            textStyle = buttonTextStyle.copy(
                color = if (selected) {
                    onBackgroundColor()
                } else {
                    onSurfaceColor()
                }
            ),
            onClick = onSelectReward,
            isActive = selected
        )


    }
}


/**
 * Preview holds the disclaimer in remembered state, as a real caller must, since RewardCards
 * writes to it but never creates it.
 */
@Preview
@Composable
fun LoadedCardsPreview() {
    val disclaimerForSelectedCard = remember { mutableStateOf("") }
    RewardCards(
        availableRewards = rewardsPreviewFake,
        selectedReward = null,
        onRewardSelected = { },
        disclaimerForSelectedCard = disclaimerForSelectedCard
    )
}
