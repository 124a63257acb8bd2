/*
 * Draws the point-exchange coupon screen: an optional header, a lazy coupon list below it, and a
 * full-screen loading overlay on top. All screen data arrives as State objects that are read
 * during composition, so a change to any of them recomposes the parts that read it. Taps on
 * tickets and display-mode controls call the view model directly, while filter, sort and my-coupon
 * taps go out through caller-supplied callbacks. buildCouponList adds LazyColumn items in a fixed
 * order: a top disclaimer or spacer, the tickets, an empty state, then a footer button. In grid
 * mode the tickets are split into pairs, and PointExchangeGridCouponRow gives each card of a pair
 * an equal width.
 */
package com.torlanix.module.coupon.uiv2.pointexchange.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.torlanix.base.compose.ComposeCmsColor
import com.torlanix.base.compose.IconText
import com.torlanix.base.compose.SecondBtn
import com.torlanix.base.compose.customClickable
import com.torlanix.base.compose.dpToSp
import com.torlanix.data.model.ecoupon.v2.PointExchangeCouponSort
import com.torlanix.module.base.R
import com.torlanix.module.coupon.uiv2.main.filter.compose.FilterChip
import com.torlanix.module.coupon.uiv2.pointexchange.CouponPointExchangeViewModel
import com.torlanix.module.coupon.uiv2.pointexchange.data.CouponTicketMode
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicket
import com.torlanix.module.coupon.uiv2.pointexchange.data.PointExchangeCouponTicketStubInfo
import com.torlanix.module.coupon.uiv2.pointexchange.filter.data.PointExchangeFilterOption
import com.torlanix.module.coupon.uiv2.pointexchange.tabbar.CouponPointExchangeTabBar

/**
 * The header has three forms, chosen by showFilterOption: a filter bar, a tab bar, or nothing.
 * Every view-model call uses a ?. call, so with a null viewModel, ticket taps and display-mode
 * changes do nothing while the other callbacks still work. The default emptyState is LoadingState.
 */
@Composable
fun CouponPointExchangePage(
    screenContentModifier: Modifier,
    viewModel: CouponPointExchangeViewModel?,
    showFilterOption: State<Boolean?>,
    filterOptions: State<List<PointExchangeFilterOption>>,
    hasActiveFilter: State<Boolean>,
    ticketsInfos: State<List<PointExchangeCouponTicket>>,
    ticketMode: State<CouponTicketMode>,
    sort: State<PointExchangeCouponSort>,
    showPriceDisclaimer: State<Boolean>,
    isLoading: State<Boolean>,
    onFilterOptionSelected: (PointExchangeFilterOption) -> Unit = {},
    onFilterClick: () -> Unit = {},
    onSortTagClick: () -> Unit = {},
    onGoToMyCouponClick: () -> Unit = {},
    emptyState: @Composable () -> Unit = { LoadingState() },
) {
    // These wrap view-model calls into plain lambdas so the list builder and the cards below need
    // no reference to the view model.
    val onTicketButtonClick: (Long, PointExchangeCouponTicketStubInfo.ButtonAction) -> Unit =
        { couponId, buttonAction ->
            viewModel?.handleButtonAction(couponId, buttonAction)
        }
    val onTicketClick: (Long) -> Unit = { couponId ->
        viewModel?.navigateToDetail(couponId)
    }

    Column(
        modifier = screenContentModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The nullable Boolean gives three cases: true shows the chip and icon bar, false shows
        // the tab bar, and null adds no header, so the list starts at the top of the column.
        when (showFilterOption.value) {
            true ->
                Row(
                    modifier = Modifier
                        .height(48.dp)
                        .background(color = colorResource(R.color.cms_color_white))
                        .fillMaxWidth(),
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // weight(1f) gives the chip row only the width left over once the icon Surface
                    // is measured, so the icons stay fixed while the chips scroll horizontally.
                    LazyRow(
                        modifier = Modifier
                            .weight(1f)
                            .fillMaxHeight(),
                        contentPadding = PaddingValues(8.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The list is read once here. Each click lambda indexes this same list, so
                        // the option passed to onFilterOptionSelected is the one its chip was
                        // drawn from.
                        val options = filterOptions.value
                        items(options.size) { index ->
                            FilterChip(
                                modifier = Modifier
                                    .padding(horizontal = 4.dp)
                                    .customClickable {
                                        onFilterOptionSelected(options[index])
                                    },
                                text = options[index].name,
                                isSelected = options[index].isSelected,
                            )
                        }
                    }
                    // The elevated Surface sets the fixed icon area apart from the scrolling chips
                    // beside it.
                    Surface(
                        modifier = Modifier.fillMaxHeight(),
                        color = colorResource(R.color.cms_color_white),
                        shadowElevation = 5.dp,
                    ) {
                        // The theme color comes from the ComposeCmsColor composition local and
                        // tints the filter icon below.
                        val cmsColor = ComposeCmsColor.Local.current
                        Row(
                            modifier = Modifier.padding(horizontal = 12.dp),
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            IconText(
                                modifier = Modifier.clickable(
                                    onClick = onFilterClick,
                                ),
                                text = stringResource(R.string.ico_filter),
                                color = when (hasActiveFilter.value) {
                                    // The filter icon takes the theme color when hasActiveFilter is
                                    // true, and the grey tint otherwise.
                                    true -> cmsColor.themeColor
                                    false -> colorResource(R.color.cms_color_black_20)
                                },
                                size = dpToSp(20.dp),
                            )
                            // The icon shows the current mode, for example ico_grid while in Grid
                            // mode. Both branches call toggleDisplayMode, so a tap flips the mode
                            // rather than choosing a specific one.
                            when (ticketMode.value) {
                                CouponTicketMode.Grid ->
                                    IconText(
                                        modifier = Modifier.clickable(
                                            onClick = {
                                                viewModel?.toggleDisplayMode()
                                            },
                                        ),
                                        text = stringResource(R.string.ico_grid),
                                        color = colorResource(R.color.cms_color_black_20),
                                        size = dpToSp(20.dp),
                                    )

                                CouponTicketMode.List ->
                                    IconText(
                                        modifier = Modifier.clickable(
                                            onClick = {
                                                viewModel?.toggleDisplayMode()
                                            },
                                        ),
                                        text = stringResource(R.string.ico_list),
                                        color = colorResource(R.color.cms_color_black_20),
                                        size = dpToSp(20.dp),
                                    )
                            }
                        }
                    }
                }

            // The tab bar passes a specific mode to setDisplayMode instead of toggling. Sort taps
            // are sent to the caller through onSortTagClick.
            false ->
                CouponPointExchangeTabBar(
                    mode = ticketMode.value,
                    sort = sort.value,
                    onModeChange = { mode -> viewModel?.setDisplayMode(mode) },
                    onSortClick = onSortTagClick,
                )

            null -> Unit
        }

        // The LazyColumn takes the rest of the column, and its background shows in the padding
        // between cards.
        LazyColumn(
            modifier = Modifier
                .background(color = colorResource(R.color.cms_color_black_94))
                .fillMaxSize(),
        ) {
            buildCouponList(
                ticketsInfos,
                showPriceDisclaimer,
                ticketMode,
                isLoading,
                onTicketButtonClick,
                onTicketClick,
                emptyState,
                onGoToMyCouponClick,
            )
        }
    }

    // The overlay is emitted after the Column, so in a parent that stacks its children it draws
    // over the list while isLoading is true.
    if (isLoading.value) {
        // The empty pointerInput makes the box a touch target, so taps while loading stop here
        // instead of reaching the list beneath.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pointerInput(Unit) {},
            contentAlignment = Alignment.Center,
        ) {
            CircularProgressIndicator(
                modifier = Modifier.size(64.dp),
                strokeWidth = 6.dp,
            )
        }
    }
}

/**
 * One grid row of at most two tickets. IntrinsicSize.Min sets the row height to the taller card,
 * and fillMaxHeight on each card stretches the shorter one to match.
 */
@Composable
private fun PointExchangeGridCouponRow(
    modifier: Modifier = Modifier,
    ticketRowData: List<PointExchangeCouponTicket>,
    onButtonClick: (Long, PointExchangeCouponTicketStubInfo.ButtonAction) -> Unit,
    onTicketClick: (Long) -> Unit,
) {
    Row(
        modifier = modifier.height(IntrinsicSize.Min),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.Top,
    ) {
        for (gridCouponInfo in ticketRowData) {
            PointExchangeGridCouponCard(
                modifier = Modifier
                    .weight(1f)
                    .fillMaxHeight(),
                cardModifier = Modifier.fillMaxHeight(),
                info = gridCouponInfo.info,
                stubInfo = gridCouponInfo.stubInfo,
                onAction = onButtonClick,
                onClick = onTicketClick,
            )
        }

        // Fill the empty columns of a short row so the cards keep the same width
        val placeholders = 2 - ticketRowData.size
        // For example, with five tickets the last chunk holds one ticket, so placeholders is 1 and
        // one spacer takes the empty half. With two tickets the count is 0, and repeat adds
        // nothing.
        repeat(placeholders) {
            Spacer(modifier = Modifier.weight(1f))
        }
    }
}

/**
 * The order of the item and items calls below sets the order of rows on screen. Each call reads
 * its State values, so the list changes as those values change.
 */
private fun LazyListScope.buildCouponList(
    ticketsInfos: State<List<PointExchangeCouponTicket>>,
    showPriceDisclaimer: State<Boolean>,
    ticketMode: State<CouponTicketMode>,
    isLoading: State<Boolean>,
    onTicketButtonClick: (Long, PointExchangeCouponTicketStubInfo.ButtonAction) -> Unit,
    onTicketClick: (Long) -> Unit,
    emptyState: @Composable () -> Unit,
    onGoToMyCouponClick: () -> Unit,
) {
    // The top item is added only when tickets exist. It is the price disclaimer when
    // showPriceDisclaimer is true, and otherwise a 12dp spacer that keeps the first card off the
    // header.
    if (ticketsInfos.value.isNotEmpty()) {
        if (showPriceDisclaimer.value) {
            item {
                CouponPriceDisclaimer()
            }
        } else {
            item {
                Spacer(modifier = Modifier.height(12.dp))
            }
        }
    }

    when (ticketMode.value) {
        CouponTicketMode.Grid -> {
            // chunked(2) splits the tickets into pairs. For example, five tickets become
            // [[t0,t1],[t2,t3],[t4]], giving three lazy items, the last of them a half-filled row.
            val chunkedTickets = ticketsInfos.value.chunked(2)
            items(chunkedTickets.size) { index ->
                PointExchangeGridCouponRow(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 7.dp, top = 6.dp, end = 17.dp, bottom = 6.dp),
                    ticketRowData = chunkedTickets[index],
                    onButtonClick = onTicketButtonClick,
                    onTicketClick = onTicketClick,
                )
            }
        }

        CouponTicketMode.List -> {
            // List mode adds one full-width card per ticket. Its end padding is 12dp, against 17dp
            // for grid rows.
            items(ticketsInfos.value.size) { index ->
                PointExchangeCouponCard(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(start = 7.dp, top = 6.dp, end = 12.dp, bottom = 6.dp),
                    info = ticketsInfos.value[index].info,
                    stubInfo = ticketsInfos.value[index].stubInfo,
                    onButtonAction = onTicketButtonClick,
                    onCouponClick = onTicketClick,
                )
            }
        }
    }

    // The empty state needs both an empty list and no loading in progress. While loading with no
    // tickets, the list adds no items and only the overlay is visible.
    if (!isLoading.value && ticketsInfos.value.isEmpty()) {
        item {
            emptyState()
        }
    }

    // The footer button is added only below a non-empty list, and tapping it invokes onGoToMyCouponClick.
    if (ticketsInfos.value.isNotEmpty()) {
        item {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(bottom = 30.dp),
                contentAlignment = Alignment.Center,
            ) {
                // The label comes from the coupon module's R, not the base R imported at the top
                // of the file.
                SecondBtn(
                    Modifier,
                    Modifier.padding(
                        horizontal = 4.dp,
                    ),
                    stringResource(com.torlanix.module.coupon.R.string.go_to_my_coupon),
                    dpToSp(14.dp),
                    onClick = onGoToMyCouponClick,
                )
            }
        }
    }
}
