/*
 * Renders the top of the loyalty point screen: a white panel with the point total, an optional
 * transfer button and an optional expiry hint, plus a transfer bottom sheet placed over it. Sheet
 * visibility is one boolean state created in LoyaltyPointTopAreaContent and handed to
 * LoyaltyPointSummary, whose button sets it true; the sheet's dismiss lambda sets it false. All
 * displayed data comes from MemberLoyaltyPointUiState, and the remaining callbacks pass unchanged
 * to the sheet.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp

import com.torlanix.R
import com.torlanix.base.compose.SecondBtn
import com.torlanix.base.compose.dpToSp
import com.torlanix.base.compose.formatAnnotatedString
import com.torlanix.base.utils.LoyaltyPointFormatter
import com.torlanix.base.utils.datetimeformatter.DateTimeFormatter
import com.torlanix.base.utils.ui.CmsColor
import com.torlanix.data.model.login.CountryProfile
import com.torlanix.module.base.R as BaseR

import java.math.BigDecimal

/**
 * Owns only the sheet-visibility flag; everything else is read from state or forwarded, so callers
 * drive the sheet's content by updating state.
 */
@Composable
internal fun LoyaltyPointTopAreaContent(
    state: MemberLoyaltyPointUiState,
    onTransferSheetShown: () -> Unit,
    onSelectCountry: (CountryProfile) -> Unit,
    onPhoneVerify: (CountryProfile, String) -> Unit,
    onPhoneEdited: () -> Unit,
    onSubmit: (String, String) -> Unit,
    onTransferResult: (Boolean) -> Unit
) {
    // remember keeps the flag across recompositions only, so the sheet starts closed whenever this
    // composable enters composition.
    val showTransferSheet = remember { mutableStateOf(false) }
    val primaryTextColor = colorResource(BaseR.color.cms_color_black)
    val secondaryTextColor = colorResource(BaseR.color.cms_color_black_20)
    // An int from the CmsColor singleton, wrapped as a Compose Color; used only for the expiring
    // amount and date.
    val accentColor = Color(CmsColor.getInstance().highlightColor)
    // Notify when the transfer sheet becomes visible
    LaunchedEffect(showTransferSheet.value) {
        // The effect restarts on every change of the flag, including closing; this check makes
        // only the false-to-true change call onTransferSheetShown, once per opening.
        if (showTransferSheet.value) {
            onTransferSheetShown()
        }
    }

    // The sheet is the Box's later child, so it is placed over the summary instead of pushing it
    // down.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        Surface(
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(BaseR.color.cms_color_white)
        ) {
            LoyaltyPointSummary(
                primaryTextColor = primaryTextColor,
                state = state,
                secondaryTextColor = secondaryTextColor,
                showTransferSheet = showTransferSheet,
                accentColor = accentColor
            )
        }

        if (showTransferSheet.value) {
            // Arguments are positional, so their order must match the sheet's parameter list; the
            // lambda that sets the flag false is the only path here that closes the sheet.
            LoyaltyPointTransferBottomSheet(
                state.totalPoint,
                state.transferCountryList,
                state.transferSelectedCountry,
                state.isTransferPhoneChecking,
                state.isTransferCountryListLoading,
                state.transferPhoneCheckResult,
                state.transferPointLoading,
                state.transferPointResult,
                onSelectCountry,
                { showTransferSheet.value = false },
                onPhoneVerify,
                onPhoneEdited,
                onSubmit,
                onTransferResult
            )
        }
    }
}

/**
 * Receives the MutableState itself rather than a value so its button can open the sheet owned by
 * the caller.
 */
@Composable
private fun LoyaltyPointSummary(
    primaryTextColor: Color,
    state: MemberLoyaltyPointUiState,
    secondaryTextColor: Color,
    showTransferSheet: MutableState<Boolean>,
    accentColor: Color
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                text = stringResource(R.string.member_loyalty_point_my_point),
                color = primaryTextColor,
                fontSize = dpToSp(16.dp),
                fontWeight = FontWeight.Medium
            )

            // The transfer button is hidden unless state allows it, leaving the title alone in the
            // row.
            if (state.showPointTransferBtn) {
                SecondBtn(
                    text = stringResource(R.string.member_loyalty_point_transfer_point),
                    textSize = dpToSp(14.dp),
                    onClick = { showTransferSheet.value = true }
                )
            }
        }

        Spacer(modifier = Modifier.height(6.dp))

        // Two spans share one line: the formatted total at 32 bold and the points label at 16,
        // joined by an unstyled space.
        Text(
            text = buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = primaryTextColor,
                        fontSize = dpToSp(32.dp),
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(LoyaltyPointFormatter.format(state.totalPoint))
                }
                append(" ")
                withStyle(
                    style = SpanStyle(
                        color = primaryTextColor,
                        fontSize = dpToSp(16.dp)
                    )
                ) {
                    append(stringResource(R.string.member_card_points))
                }
            },
            color = primaryTextColor
        )

        // The 8dp spacer and the hint appear together only when this flag is set.
        if (state.showExpireZoonPoint) {
            Spacer(modifier = Modifier.height(8.dp))
            // Case order matters: checking null first lets the later branches read expireDate
            // directly, and the permanent check wins even when expirePoint is positive.
            val expireHint = when {
                state.expireDate == null -> AnnotatedString(
                    stringResource(R.string.member_loyalty_point_no_expire_point)
                )
                LoyaltyPointExpireTime.isPermanent(state.expireDate) -> AnnotatedString(
                    stringResource(R.string.member_loyalty_point_permanent_validity)
                )
                // With a dated, non-permanent expiry but expirePoint of zero or less, the else
                // branch yields empty text, yet the spacer and Text are still laid out.
                state.expirePoint > BigDecimal.ZERO -> buildAnnotatedString {
                    withStyle(SpanStyle(color = accentColor)) {
                        // The formatted expiring amount is inserted into the points string and
                        // coloured with the accent.
                        append(
                            stringResource(
                                BaseR.string.points,
                                LoyaltyPointFormatter.format(state.expirePoint)
                            )
                        )
                    }
                    val expireDate = buildAnnotatedString {
                        withStyle(SpanStyle(color = accentColor)) {
                            append(DateTimeFormatter.format(state.expireDate.timeLong).toString())
                        }
                    }
                    // The expire-soon template and the accent-coloured date go to
                    // formatAnnotatedString, and its result is appended after the amount.
                    append(
                        formatAnnotatedString(
                            AnnotatedString(stringResource(R.string.member_loyalty_point_expire_soon_point)),
                            expireDate
                        )
                    )
                }
                else -> AnnotatedString("")
            }
            // secondaryTextColor applies only to spans without their own colour, so the
            // accent-coloured amount and date keep the accent.
            Text(
                text = expireHint,
                color = secondaryTextColor,
                fontSize = dpToSp(14.dp)
            )
        }
    }
}
