/*
 * A ViewPager adapter whose pages are either plain views or fragments. Plain views are added to
 * and removed from the container directly. Fragment pages go through one pending
 * FragmentTransaction: instantiateItem adds or attaches, destroyItem detaches, and finishUpdate
 * commits and clears it. Fragments are found again by tag, so a detached fragment is re-attached
 * rather than added a second time.
 */
package com.torlanix.memberzone.v2.loyaltypoint

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.viewpager.widget.PagerAdapter

class MemberLoyaltyPointPagerAdapter(
    private val fragmentManager: FragmentManager,
) : PagerAdapter() {
    var pages: List<MemberLoyaltyPointPage> = emptyList()
        set(value) {
            field = value
            // After this, the ViewPager calls getItemPosition for each live item to decide which
            // ones to keep.
            notifyDataSetChanged()
        }

    override fun getCount(): Int {
        return pages.size
    }

    override fun getItemPosition(obj: Any): Int {
        val index = pages.indexOfFirst { page ->
            when (page) {
                is MemberLoyaltyPointPage.View -> page.view == obj
                is MemberLoyaltyPointPage.Fragment -> obj is Fragment && obj.tag == page.fragmentTag
            }
        }
        // For example, if a new pages list no longer has a fragment with an object's tag,
        // POSITION_NONE makes the pager destroy that item.
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        if (obj is Fragment) {
            if (currentTransaction == null) {
                currentTransaction = fragmentManager.beginTransaction()
            }
            // Detaching, rather than removing, keeps the fragment in the manager, so
            // findFragmentByTag in instantiateItem can find it later.
            currentTransaction?.detach(obj)
        } else {
            container.removeView(obj as View)
        }
    }

    override fun finishUpdate(container: ViewGroup) {
        // The commit runs at once, so fragment views exist before isViewFromObject is called. It
        // is also allowed after state has been saved.
        currentTransaction?.commitNowAllowingStateLoss()
        currentTransaction = null
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return if (obj is Fragment) {
            // A fragment's view stays null until the pending transaction is committed in
            // finishUpdate.
            obj.view == view
        } else {
            view == obj
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return when (val page = pages[position]) {
            is MemberLoyaltyPointPage.View -> page.title
            is MemberLoyaltyPointPage.Fragment -> page.title
        }
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        return when (val page = pages[position]) {
            is MemberLoyaltyPointPage.Fragment -> {
                if (currentTransaction == null) {
                    currentTransaction = fragmentManager.beginTransaction()
                }
                val fragmentTag = page.fragmentTag
                // If a fragment with this tag is already in the manager, it is reused and
                // page.fragment is left unused.
                val fragment = fragmentManager.findFragmentByTag(fragmentTag)
                if (fragment != null) {
                    currentTransaction?.attach(fragment)
                    fragment
                } else {
                    currentTransaction?.add(container.id, page.fragment, fragmentTag)
                    page.fragment
                }
            }
            is MemberLoyaltyPointPage.View -> {
                container.addView(page.view)
                page.view
            }
        }
    }

    /**
     * instantiateItem, destroyItem and finishUpdate all share this; null means no transaction is
     * pending.
     */
    private var currentTransaction: FragmentTransaction? = null
}
