/*
 * Builds fixed, in-code descriptions of custom UI sections: the bottom bar tabs, the side bar
 * entries and the shop logo. Each entry pairs a CustomUISectionBaseInfo (type, key, sequence,
 * optional badge attribute, navigation action) with a wrapper data object that repeats the same
 * action and adds icon resources, label text and, for badged entries, the source that feeds the
 * badge. The class holds no state, and each call builds new objects. Only the side bar result
 * depends on outside state, the shop config's board flag, which is read at call time.
 */
package com.torlanix.customui

import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.data.model.customui.NavigationAction
import com.torlanix.data.model.customui.screen.page.section.CustomUIBarIconData
import com.torlanix.data.model.customui.screen.page.section.CustomUISectionBaseInfo
import com.torlanix.data.model.customui.screen.page.section.CustomUISectionWrapper
import com.torlanix.data.model.customui.screen.page.section.CustomUIShopLogoData
import com.torlanix.data.model.customui.screen.page.section.LocalResourceIconInfo
import com.torlanix.data.model.customui.screen.page.section.SectionAttribute
import com.torlanix.data.model.customui.type.BadgeMode
import com.torlanix.data.model.customui.type.BadgeNotifySource
import com.torlanix.data.model.customui.type.CustomUISectionType

class LocalCustomUIGenerator {
    /**
     * Returns the five bottom bar tabs in the list order Home, Favorite, ShoppingCart, SearchPage,
     * Member, and their sequence values 0 to 4 match those list positions. Every tab has both an
     * idle and an active icon.
     */
    fun getBottomBarSections(): List<CustomUISectionWrapper> {
        //Home
        val sectionInfo1: CustomUISectionBaseInfo = CustomUISectionBaseInfo(
            type = CustomUISectionType.BottomBarIcon,
            key = "Home",
            sequence = 0,
            action = NavigationAction.NavToHome,
        )
        // Both objects carry the same NavigationAction, so retargeting a tab means changing both.
        val sectionData1: CustomUIBarIconData = CustomUIBarIconData(
            info = sectionInfo1,
            action = NavigationAction.NavToHome,
            icon = LocalResourceIconInfo(
                idle = LocalResourceIcon.Home.value,
                active = LocalResourceIcon.HomeSolid.value,
            ),
            text = "Home",
        )

        //Favorite
        val sectionInfo2: CustomUISectionBaseInfo = CustomUISectionBaseInfo(
            type = CustomUISectionType.BottomBarIcon,
            key = "Favorite",
            sequence = 1,
            sectionAttribute = SectionAttribute(
                badgeMode = BadgeMode.Count,
            ),
            action = NavigationAction.NavToFavorite,
        )
        // Favorite, ShoppingCart and Member each set a Count badge mode on the info and a
        // BadgeNotifySource on the wrapper; Home and Search set neither, so they carry no badge
        // settings.
        val sectionData2: CustomUIBarIconData = CustomUIBarIconData(
            info = sectionInfo2,
            action = NavigationAction.NavToFavorite,
            icon = LocalResourceIconInfo(
                idle = LocalResourceIcon.Fav.value,
                active = LocalResourceIcon.FavActive.value,
            ),
            text = "Favorite",
            notifySource = BadgeNotifySource.Favorite,
        )

        //ShoppingCart
        val sectionInfo3: CustomUISectionBaseInfo = CustomUISectionBaseInfo(
            type = CustomUISectionType.BottomBarIcon,
            key = "ShoppingCart",
            sequence = 2,
            sectionAttribute = SectionAttribute(
                badgeMode = BadgeMode.Count,
            ),
            action = NavigationAction.NavToShoppingCart,
        )
        // The label text is ShoppingCart, the same as the key, while the Search tab below uses the
        // key SearchPage with the label Search, so key and text are separate values.
        val sectionData3: CustomUIBarIconData = CustomUIBarIconData(
            info = sectionInfo3,
            action = NavigationAction.NavToShoppingCart,
            icon = LocalResourceIconInfo(
                idle = LocalResourceIcon.Cart.value,
                active = LocalResourceIcon.CartSolid.value,
            ),
            text = "ShoppingCart",
            notifySource = BadgeNotifySource.ShoppingCart,
        )

        //SearchPage
        val sectionInfo4: CustomUISectionBaseInfo = CustomUISectionBaseInfo(
            type = CustomUISectionType.BottomBarIcon,
            key = "SearchPage",
            sequence = 3,
            action = NavigationAction.NavToSearchPage,
        )
        val sectionData4: CustomUIBarIconData = CustomUIBarIconData(
            info = sectionInfo4,
            action = NavigationAction.NavToSearchPage,
            icon = LocalResourceIconInfo(
                idle = LocalResourceIcon.Search.value,
                active = LocalResourceIcon.SearchSolid.value,
            ),
            text = "Search",
        )

        //Member
        val sectionInfo5: CustomUISectionBaseInfo = CustomUISectionBaseInfo(
            type = CustomUISectionType.BottomBarIcon,
            key = "Member",
            sequence = 4,
            sectionAttribute = SectionAttribute(
                badgeMode = BadgeMode.Count,
            ),
            action = NavigationAction.NavToMember,
        )
        val sectionData5: CustomUIBarIconData = CustomUIBarIconData(
            info = sectionInfo5,
            action = NavigationAction.NavToMember,
            icon = LocalResourceIconInfo(
                idle = LocalResourceIcon.Member.value,
                active = LocalResourceIcon.MemberSolid.value,
            ),
            text = "Member",
            notifySource = BadgeNotifySource.MemberZone
        )
        // The returned list is read-only, and its order equals the sequence order 0 to 4.
        return listOf(sectionData1, sectionData2, sectionData3, sectionData4, sectionData5)
    }

    /**
     * Returns the side bar entries Coupon, Discount, Announce and History with sequences 0 to 3,
     * plus BoardList inserted at index 2 when the shop config enables boards. Side bar icons set
     * only an idle resource and leave active null.
     */
    fun getSideBarSections(): List<CustomUISectionWrapper> {
        //Coupon
        val sectionInfo1 = CustomUISectionBaseInfo(
            type = CustomUISectionType.SideBarIcon,
            key = "Coupon",
            sequence = 0,
            sectionAttribute = SectionAttribute(
                badgeMode = BadgeMode.Count,
            ),
            action = NavigationAction.NavToCoupon,
        )
        // Coupon shows a Count badge fed by BadgeNotifySource.Coupon, Announce below uses a Dot
        // badge fed by BadgeNotifySource.Announce, and Discount and History have no badge.
        val sectionData1: CustomUIBarIconData = CustomUIBarIconData(
            info = sectionInfo1,
            action = NavigationAction.NavToCoupon,
            icon = LocalResourceIconInfo(
                idle = LocalResourceIcon.Coupon.value,
                active = null,
            ),
            text = "Coupon",
            notifySource = BadgeNotifySource.Coupon,
        )

        //Discount
        val sectionInfo2 = CustomUISectionBaseInfo(
            type = CustomUISectionType.SideBarIcon,
            key = "Discount",
            sequence = 1,
            action = NavigationAction.NavToDiscount,
        )
        val sectionData2: CustomUIBarIconData = CustomUIBarIconData(
            info = sectionInfo2,
            action = NavigationAction.NavToDiscount,
            icon = LocalResourceIconInfo(
                idle = LocalResourceIcon.Discount.value,
                active = null,
            ),
            text = "Discount",
        )

        //Announce
        val sectionInfo3 = CustomUISectionBaseInfo(
            type = CustomUISectionType.SideBarIcon,
            key = "Announce",
            sequence = 2,
            sectionAttribute = SectionAttribute(
                badgeMode = BadgeMode.Dot,
            ),
            action = NavigationAction.NavToAnnounce,
        )
        val sectionData3: CustomUIBarIconData = CustomUIBarIconData(
            info = sectionInfo3,
            action = NavigationAction.NavToAnnounce,
            icon = LocalResourceIconInfo(
                idle = LocalResourceIcon.Announce.value,
                active = null,
            ),
            text = "Announce",
            notifySource = BadgeNotifySource.Announce,
        )

        //History
        val sectionInfo4 = CustomUISectionBaseInfo(
            type = CustomUISectionType.SideBarIcon,
            key = "History",
            sequence = 3,
            action = NavigationAction.NavToHistory,
        )
        val sectionData4: CustomUIBarIconData = CustomUIBarIconData(
            info = sectionInfo4,
            action = NavigationAction.NavToHistory,
            icon = LocalResourceIconInfo(
                idle = LocalResourceIcon.History.value,
                active = null,
            ),
            text = "History",
        )
        // A mutable list is needed so the optional board entry can be inserted in the middle
        // rather than appended at the end.
        val sectionData = mutableListOf(
            sectionData1,
            sectionData2,
            sectionData3,
            sectionData4,
        )

        //board
        if (NyConfigV2.Config.shopConfig.isBoardEnabled()) {
            // BoardList takes sequence 2, which Announce already has; Announce and History keep 2
            // and 3.
            val sectionInfo5 = CustomUISectionBaseInfo(
                type = CustomUISectionType.SideBarIcon,
                key = "BoardList",
                sequence = 2,
                action = NavigationAction.NavToBoardList,
            )
            val sectionData5: CustomUIBarIconData = CustomUIBarIconData(
                info = sectionInfo5,
                action = NavigationAction.NavToBoardList,
                icon = LocalResourceIconInfo(
                    idle = LocalResourceIcon.BoardList.value,
                    active = null,
                ),
                text = "BoardList",
            )
            // Inserting at index 2 shifts the later entries. With boards on, the list becomes
            // Coupon, Discount, BoardList, Announce, History at positions 0 to 4, while their
            // sequences read 0, 1, 2, 2, 3.
            sectionData.add(2, sectionData5)
        }
        // Returned as List, so callers see a read-only view of the list built on this call.
        return sectionData
    }

    /**
     * Returns a single shop logo section with sequence 0 and no navigation action.
     */
    fun getShopLogoSections(): List<CustomUISectionWrapper> {
        // The key is taken from the ShopLogo type's own value, so it follows any change to that
        // enum value.
        val sectionInfo = CustomUISectionBaseInfo(
            type = CustomUISectionType.ShopLogo,
            key = CustomUISectionType.ShopLogo.value,
            sequence = 0,
        )

        // Unlike the bar entries, this wrapper carries no icon, text, action or badge source.
        val sectionData: CustomUIShopLogoData = CustomUIShopLogoData(
            info = sectionInfo,
            defaultLogo = "",
        )

        // The explicit type argument makes this a List of CustomUISectionWrapper, the same element
        // type the other two methods return.
        return listOf<CustomUISectionWrapper>(sectionData)
    }
}
