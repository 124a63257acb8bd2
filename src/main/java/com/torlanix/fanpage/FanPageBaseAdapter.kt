/*
 * Draws each post as a card built in code and turns each tap into an event for one of two
 * listeners. onBindViewHolder gives each card part a click listener that calls click, which wraps
 * the post and that part's CLICK_TYPE code into a FanpageViewClickEvent. linkified gives the
 * message's web links ClickableSpans that send only the tapped URL as a FanpageTextLinkClickEvent.
 * Both listeners are set after construction, and a tap before then does nothing.
 */
package com.torlanix.fanpage

import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.torlanix.R
import com.torlanix.core.global.config.NyConfigV2
import com.torlanix.core.model.config.data.Modules
import com.torlanix.core.model.facebook.FBData
import com.torlanix.fanpage.event.FanpageTextLinkClickEvent
import com.torlanix.fanpage.event.FanpageViewClickEvent
import com.torlanix.helper.FanPageHelper

/**
 * The fan page's posts, one card each: the page's name, the text (its web links tappable), the post's link,
 * and the comments and "on Facebook" buttons. Each tap becomes a click event for the fragment.
 */
class FanPageBaseAdapter(private val posts: List<FBData>, @Suppress("UNUSED_PARAMETER") fanPageHelper: FanPageHelper) :
    RecyclerView.Adapter<FanPageBaseAdapter.PostViewHolder>() {

    fun interface OnTextLinkClickListener {
        fun onTextLinkClick(event: FanpageTextLinkClickEvent)
    }

    fun interface OnViewClickListener {
        fun onViewClick(event: FanpageViewClickEvent)
    }

    /**
     * Both listeners stay null until their setters run, and the safe calls then drop the tap.
     */
    private var onTextLinkClickListener: OnTextLinkClickListener? = null
    private var onViewClickListener: OnViewClickListener? = null

    fun setOnTextLinkClickListener(listener: OnTextLinkClickListener) {
        onTextLinkClickListener = listener
    }

    fun setOnViewClickListener(listener: OnViewClickListener) {
        onViewClickListener = listener
    }

    /**
     * The card is a vertical LinearLayout as wide as the list, with the five text views stacked in
     * the order init adds them.
     */
    class PostViewHolder(parent: ViewGroup) : RecyclerView.ViewHolder(LinearLayout(parent.context).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }) {
        val pageName = TextView(parent.context)
        val message = TextView(parent.context).apply { movementMethod = LinkMovementMethod.getInstance() }
        val link = TextView(parent.context)
        val comment = TextView(parent.context).apply { setText(R.string.fanpage_comment) }
        val facebook = TextView(parent.context).apply { setText(R.string.fanpage_open_facebook) }

        init {
            // The cast holds because the item view is always the LinearLayout built in the
            // constructor call above.
            listOf(pageName, message, link, comment, facebook).forEach { (itemView as LinearLayout).addView(it) }
        }
    }

    override fun getItemCount() = posts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = PostViewHolder(parent)

    override fun onBindViewHolder(holder: PostViewHolder, position: Int) {
        val post = posts[position]
        // Every card shows the same page name, read from the Facebook-page module's setting rather
        // than from the post.
        holder.pageName.text = NyConfigV2.getModuleSetting(Modules.FacebookPage).displayName
        // A null message shows as empty text with no links.
        holder.message.text = linkified(post.message.orEmpty())
        holder.link.text = post.link.orEmpty()
        // Both branches set the visibility, so a recycled holder never keeps the previous post's
        // state.
        holder.link.visibility = if (post.link.isNullOrEmpty()) View.GONE else View.VISIBLE
        // Listeners are replaced on every bind, so each closure reports the post now at this
        // position.
        holder.pageName.setOnClickListener { click(post, FanpageViewClickEvent.CLICK_TYPE_FAN_PAGE) }
        holder.message.setOnClickListener { click(post, FanpageViewClickEvent.CLICK_TYPE_CONTENT) }
        holder.link.setOnClickListener { click(post, FanpageViewClickEvent.CLICK_TYPE_LINK) }
        holder.comment.setOnClickListener { click(post, FanpageViewClickEvent.CLICK_TYPE_COMMENT) }
        holder.facebook.setOnClickListener { click(post, FanpageViewClickEvent.CLICK_TYPE_FACEBOOK) }
    }

    private fun click(post: FBData, clickType: Int) {
        // With no view listener set, the event is never built.
        onViewClickListener?.onViewClick(FanpageViewClickEvent(post, clickType))
    }

    /** The text with each web link in it tappable (a text-link event). */
    private fun linkified(text: String): CharSequence {
        val spannable = SpannableString(text)
        Regex("""https?://\S+""").findAll(text).forEach { match ->
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The event carries only the matched text, not the post it came from.
                    onTextLinkClickListener?.onTextLinkClick(FanpageTextLinkClickEvent(match.value))
                }
            }, match.range.first, match.range.last + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }
}
