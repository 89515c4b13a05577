/*
 * Renders a HorizontalStack view model as a row of child views for a Groupie list item. Each bind
 * clears the row, applies colours, click handling, a width cap and side margins, then turns every
 * stack item's content into a new view: text, image, spacer, section close button or topic toggle
 * switch. Content with no matching view is dropped. The remaining view and item pairs are then
 * chained left to right with constraint layout params. Each item's modifier sets the view's width,
 * and the first view's params set the chain style and alignment. Dismissals and topic
 * subscriptions go through the handler, fcmManager and analytics.
 */
package se.norsazo.svti.android.nyhetsapp.view.adapter.feeditems

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.widget.SwitchCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.app.NotificationManagerCompat

import com.xwray.groupie.viewbinding.BindableItem

import se.norsazo.svti.android.nyhetsapp.R
import se.norsazo.svti.android.nyhetsapp.databinding.HorizontalStackItemBinding
import se.norsazo.svti.android.nyhetsapp.mapper.ItemActionHandler
import se.norsazo.svti.android.nyhetsapp.notification.IFCMManager
import se.norsazo.svti.android.nyhetsapp.statistics.IAnalytics
import se.norsazo.svti.android.nyhetsapp.util.IPreferenceManager
import se.norsazo.svti.android.nyhetsapp.v2.service.IColorService
import se.norsazo.svti.android.nyhetsapp.view.util.themedImageUrl
import se.norsazo.svti.android.nyhetsapp.view.widget.TextViewPlus

import unnamed.convertDpToPx
import unnamed.getGlide

import viewmodels.HorizontalAlignment
import viewmodels.HorizontalStack
import viewmodels.Metadata
import viewmodels.ModifierType
import viewmodels.Paragraph
import viewmodels.SectionCloseButton
import viewmodels.SimpleImage
import viewmodels.Spacer
import viewmodels.TopicToggle
import viewmodels.VerticalAlignment

/**
 * maxWidthId and marginId are dimension resource ids. Passing null removes the width cap and sets
 * the side margins to zero.
 */
class HorizontalStackItem(
    val horizontalStack: HorizontalStack,
    val backgroundColor: String? = null,
    val colorService: IColorService,
    val preferenceManager: IPreferenceManager,
    val analytics: IAnalytics,
    val fcmManager: IFCMManager,
    val handler: ItemActionHandler?,
    val metadata: Metadata? = null,
    val maxWidthId: Int? = R.dimen.max_width_for_text,
    val marginId: Int? = R.dimen.article_item_outer_side_margin
) : BindableItem<HorizontalStackItemBinding>() {

    override fun initializeViewBinding(view: View): HorizontalStackItemBinding {
        return HorizontalStackItemBinding.bind(view)
    }

    override fun getLayout() = R.layout.horizontal_stack_item

    override fun bind(viewBinding: HorizontalStackItemBinding, position: Int) {
        // Bound views get reused, and every bind creates new children, so old children must be
        // removed first or they would pile up.
        viewBinding.horizontalStack.removeAllViews()
        viewBinding.horizontalStackContainer.setBackgroundColor(
            colorService.getColor(backgroundColor)
        )
        viewBinding.horizontalStack.setBackgroundColor(
            colorService.getColor(horizontalStack.backgroundColor)
        )
        viewBinding.horizontalStack.setOnClickListener {
            horizontalStack.clickable?.let { handler?.itemClick(it) }
        }
        // Setting an OnClickListener makes a View clickable, so this line must come after it. It
        // makes the row non-clickable again when the stack has no clickable action.
        viewBinding.horizontalStack.isClickable = horizontalStack.clickable != null
        viewBinding.horizontalStack.contentDescription = horizontalStack.accessibilityLabel

        val context = viewBinding.root.context
        // The dimension is truncated to whole pixels. With no resource id the width is left
        // unbounded as Int.MAX_VALUE.
        maxWidthId?.let {
            viewBinding.horizontalStack.maxWidth =
                viewBinding.root.context.resources.getDimension(maxWidthId).toInt()
        } ?: run {
            viewBinding.horizontalStack.maxWidth = Int.MAX_VALUE
        }
        val sideMargin = marginId?.let {
            viewBinding.root.context.resources.getDimension(it).toInt()
        } ?: 0
        // The cast requires the row's parent to pass LinearLayout params. Only the start and end
        // margins change; top and bottom keep their values. Assigning the params back lets the
        // change take effect.
        val dynamicLayoutParams = viewBinding.horizontalStack.layoutParams as LinearLayout.LayoutParams
        dynamicLayoutParams.setMargins(
            sideMargin, dynamicLayoutParams.topMargin, sideMargin, dynamicLayoutParams.bottomMargin
        )
        viewBinding.horizontalStack.layoutParams = dynamicLayoutParams
        // Build one view per stack item, skipping content that has no view
        val items = horizontalStack.items.mapNotNull { stackItem ->
            val view = when (val content = stackItem.content) {
                is Paragraph -> TextViewPlus(context).apply {
                    setTextSize(R.dimen.article_text)
                    setParagraph(content)
                    setBackgroundColor(colorService.getColor(content.backgroundColor))
                }
                is SimpleImage -> ImageView(context).also { imageView ->
                    val apiType = context.resources.getString(R.string.app_type)
                    // The image URL depends on the app type string and the user's theme. If
                    // getGlide returns null, nothing is loaded and the ImageView stays empty.
                    context.getGlide()?.load(
                        content.themedImageUrl(
                            apiType,
                            preferenceManager.theme
                        )
                    )?.into(imageView)
                }
                is Spacer -> FrameLayout(context).apply {
                    // Spacers are decorative only, so screen readers skip them.
                    importantForAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO
                    setBackgroundColor(colorService.getColor(content.backgroundColor))
                }
                is SectionCloseButton -> content.let {
                    val image = it.image
                    val text = it.text

                    // An image wins over text. A close button with neither yields null, so it is
                    // dropped and never shown.
                    when {
                        image != null -> {
                            ImageView(context).also { imageView ->
                                val apiType = context.resources.getString(R.string.app_type)
                                context.getGlide()?.load(
                                    image.themedImageUrl(
                                        apiType,
                                        preferenceManager.theme
                                    )
                                )?.into(imageView)
                                imageView.addRippleEffectBackground()
                            }
                        }
                        text != null -> {
                            TextViewPlus(context).apply {
                                setTextSize(R.dimen.article_text)
                                setParagraph(content.text ?: Paragraph())
                                setBackgroundColor(colorService.getColor(text.backgroundColor))
                            }
                        }
                        else -> null
                    }
                }.also { view ->
                    view?.setOnClickListener {
                        val sectionIdToHide = content.sectionIdToHide
                        if (sectionIdToHide != null) {
                            handler?.dismissSection(sectionIdToHide)
                            analytics.onBannerDismissed(sectionIdToHide)
                        }
                    }
                }

                is TopicToggle -> content.let {
                    val switchCompat = SwitchCompat(context)
                    val topic = fcmManager.getTopicById(it.topicId)
                    // When the topic is unknown or notifications are off, the switch is INVISIBLE
                    // rather than GONE. It keeps its space in the row but takes no action.
                    if (topic == null || !NotificationManagerCompat.from(context)
                            .areNotificationsEnabled()
                    ) {
                        switchCompat.visibility = View.INVISIBLE
                    } else {
                        // Only switching on does anything; switching off is ignored. After a
                        // successful subscription the switch stays checked and disabled.
                        switchCompat.setOnCheckedChangeListener { _, checked ->
                            if (checked) {
                                // Disabled until the subscription result arrives
                                switchCompat.isEnabled = false
                                fcmManager.subscribeToTopic(topic) { success ->
                                    if (success) {
                                        val sectionId = content.sectionIdToHide
                                        if (sectionId != null) {
                                            handler?.dismissSection(sectionId)
                                            analytics.onBannerSubscribedToTopic(
                                                topic.topicId,
                                                sectionId
                                            )
                                        }
                                        analytics.trackPushList()
                                    } else {
                                        Toast.makeText(
                                            context,
                                            "Något gick fel, försök igen senare!",
                                            Toast.LENGTH_SHORT
                                        ).show()
                                        // On failure the switch is re-enabled and reset.
                                        // Unchecking calls this listener again with checked false,
                                        // which has no effect.
                                        switchCompat.isEnabled = true
                                        switchCompat.isChecked = false
                                    }
                                }
                            }
                        }
                    }
                    switchCompat
                }
                else -> null
            }?.apply {
                // The chaining loop below points constraints at neighbour ids, so every view needs
                // a unique id before that loop runs.
                id = View.generateViewId()
                // A stack item's click action replaces any listener set above, such as a close
                // button's dismiss listener.
                stackItem.clickable?.let { clickable ->
                    this.setOnClickListener {
                        this@HorizontalStackItem.handler?.itemClick(clickable)
                    }
                    this.isClickable = true
                }
                contentDescription = stackItem.accessibilityLabel
            }
            // mapNotNull drops null views. The indices in the chaining loop therefore count only
            // views that were actually created.
            view?.to(stackItem)
        }

        // Chain the views horizontally, each one constrained to its neighbours
        items.forEachIndexed { index, (view, stackItem) ->
            val layoutParams = ConstraintLayout.LayoutParams(-2, if (stackItem.content is Spacer) 0 else -2)
            val modifier = stackItem.modifier
            val verticalAlignment = stackItem.verticalAlignment
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            if (stackItem.content is Spacer) {
                layoutParams.constrainedHeight = true
                layoutParams.matchConstraintDefaultHeight = ConstraintSet.MATCH_CONSTRAINT_SPREAD
            } else {
                // The view is constrained to both the parent's top and bottom, so the bias places
                // it: 0 sits at the top, 0.5 centres it and 1 sits at the bottom.
                layoutParams.verticalBias = when (verticalAlignment) {
                    null, VerticalAlignment.CENTER -> 0.5F
                    VerticalAlignment.TOP -> 0.0F
                    VerticalAlignment.BOTTOM -> 1.0F
                }
            }
            // The modifier sets the width rule. PERCENTAGE stores its value as the percent width;
            // a value of 0.3 is meant as 30 percent of the parent. FILL uses match-constraint with
            // a minimum width of 1 px. WRAP wraps its content but stays within its constraints.
            when (modifier.type) {
                ModifierType.PERCENTAGE -> {
                    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    modifier.value?.let { layoutParams.matchConstraintPercentWidth = it }
                }
                ModifierType.FILL -> {
                    layoutParams.width = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT
                    layoutParams.matchConstraintMinWidth = 1
                }
                ModifierType.WRAP -> {
                    layoutParams.width = ConstraintLayout.LayoutParams.WRAP_CONTENT
                    layoutParams.constrainedWidth = true
                }
                ModifierType.EXACT -> {
                    // Dp are converted to pixels. For example, 24 dp at density 2 gives 48 px. A
                    // missing value gives width 0.
                    layoutParams.width = context?.convertDpToPx(modifier.value ?: 0f)?.toInt() ?: 0
                    layoutParams.constrainedWidth = true
                }
                else -> {
                    // Any other modifier type gets width 0, which is match-constraint.
                    layoutParams.width = 0
                }
            }
            // Height comes from the width and the aspect ratio. For example, 48 px wide at ratio
            // 1.5 gives 48 / 1.5 = 32 px. This applies only to images with a positive exact width,
            // so there is never a division by a zero width.
            if (modifier.type == ModifierType.EXACT && view is ImageView && 0 < layoutParams.width) {
                val aspectRatio = when (val content = stackItem.content) {
                    is SimpleImage -> content.aspectRatio
                    is SectionCloseButton -> content.image?.aspectRatio
                    else -> null
                }
                if (aspectRatio != null) {
                    layoutParams.height = (layoutParams.width / aspectRatio).toInt()
                }
            }

            // Index 0 is checked first, so a single view (where lastIndex is also 0) takes the
            // first branch. It is attached to the parent on both sides.
            when (index) {
                0 -> {
                    layoutParams.startToStart = ConstraintSet.PARENT_ID
                    if(items.size == 1){
                        layoutParams.endToEnd = ConstraintSet.PARENT_ID
                    } else {
                        layoutParams.endToStart = items[1].first.id
                    }
                    // In a packed chain, the chain style and horizontal bias are read from the
                    // first view. Bias 0, 0.5 or 1 shifts the whole group left, to the centre or
                    // right.
                    layoutParams.horizontalChainStyle = ConstraintSet.CHAIN_PACKED
                    layoutParams.horizontalBias = when (horizontalStack.horizontalAlignment) {
                        null, HorizontalAlignment.LEFT -> 0F
                        HorizontalAlignment.CENTER -> 0.5F
                        HorizontalAlignment.RIGHT -> 1F
                    }
                }
                // The last view closes the chain by linking to the parent's end. It links back to
                // the previous view's end, and that view links forward to this one's start.
                items.lastIndex -> {
                    layoutParams.endToEnd = ConstraintSet.PARENT_ID
                    layoutParams.startToEnd = items[index - 1].first.id
                }
                else -> {
                    layoutParams.startToEnd = items[index - 1].first.id
                    layoutParams.endToStart = items[index + 1].first.id
                }
            }
            // The params are set before addView, so the row gets the child with its final
            // constraints.
            view.layoutParams = layoutParams
            viewBinding.horizontalStack.addView(view)
        }
    }
}
