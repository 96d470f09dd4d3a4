/*
 * Binds card data onto Android views: it fills RecyclerViews and LinearLayouts with comment,
 * key-value, sectioned and link rows, sets up action buttons and loads images. Action buttons go
 * through setCardAction, which decides for each ProgressButton slot whether it shows one action,
 * the bottom-sheet entry or nothing. That choice depends on how many actions there are and, for
 * exactly two, on the label widths compared with half the screen. The chosen ButtonsViewModel
 * sends clicks to ActionsViewModel.onActionSelected, and its enabled state reads the shared action
 * list, so while one action is in progress the others are built disabled. The image helpers choose
 * between header-carrying ImageLoader loads, plain Glide loads, a resource or a drawable.
 */
package app.cards.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.actions.ActionItem
import app.actions.ActionStatus
import app.actions.ActionStyle
import app.actions.ActionsViewModel
import app.cards.ui.viewmodels.ButtonsViewModel
import app.comment.CommentAdapter
import app.comment.CommentModel
import logging.Log2
import app.resources.BindingIds
import app.resources.CardColors
import app.resources.CardDimens
import app.resources.CardDrawables
import app.resources.IdResources
import app.resources.StringRes
import app.tiles.LinksTileAdapter
import app.tiles.ListItemModel
import app.tiles.LongCardData
import com.lanrilor.visionux.ui.components.Button
import com.lanrilor.visionux.ui.components.progressButton.ProgressButton
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView
import kotlin.math.max
import kotlin.math.roundToInt
import sdk.config.SdkConfig
import sdk.config.SdkHolder

// UI setup for RecyclerViews (comments, key-values, links tile)
fun setUpLinearRecyclerView(parent: RecyclerView, data: List<CommentModel>?) {
    // Null data leaves the RecyclerView as it was, keeping any earlier layout manager and adapter.
    data ?: return
    parent.layoutManager = LinearLayoutManager(parent.context)
    // Item decorations add up on a RecyclerView, so only the first call adds the spacing.
    if (parent.itemDecorationCount == 0) parent.addItemDecoration(ItemOffsetDecoration(parent.context, CardDimens.ITEM_SPACING))
    parent.adapter = CommentAdapter(data, 2)
}

/**
 * Appends one inflated row per entry in the map's insertion order. It never clears parent first,
 * so calling it again adds a second set of rows. Each label is formatted through the KEY_FORMAT
 * string resource, with the key as its argument.
 */
fun addKeyValueRows(
    parent: LinearLayout,
    keyValues: LinkedHashMap<String, String>,
    longCardModel: LongCardData?
) {
    for ((key, value) in keyValues) {
        val rowView = LayoutInflater.from(parent.context)
            .inflate(BindingIds.ROW_KEY_VALUE, parent, false)
        rowView.findViewById<TextView>(IdResources.LABEL).text =
            parent.context.getString(StringRes.KEY_FORMAT, key)
        rowView.findViewById<TextView>(IdResources.VALUE).text = value
        // Values become clickable URLs only when a model is supplied, and the clicks go to that
        // model's linkClickListener.
        if (longCardModel != null) {
            rowView.findViewById<TextView>(IdResources.VALUE).linkifyUrls(longCardModel.linkClickListener)
        }
        parent.addView(rowView)
    }
}

/**
 * Clears parent first, so a null map or a rows value of zero or less leaves it empty. It then
 * shows at most rows entries: with rows = 2 and five entries, indexes 0 and 1 are added and the
 * loop stops; with rows = 9 and three entries, all three are shown.
 */
fun fillKeyValueRows(
    parent: LinearLayout,
    keyValues: LinkedHashMap<String, String>?,
    rows: Int
) {
    parent.removeAllViews()
    keyValues ?: return
    if (rows <= 0) return
    
    for ((index, item) in keyValues.entries.withIndex()) {
        val rowView = LayoutInflater.from(parent.context)
            .inflate(BindingIds.ROW_KEY_VALUE_SMALL, parent, false)
        rowView.findViewById<TextView>(IdResources.LABEL).text =
            parent.context.getString(StringRes.KEY_FORMAT, item.key)
        rowView.findViewById<TextView>(IdResources.VALUE).text = item.value
        parent.addView(rowView)
        
        // The check runs after addView, so the row just added is counted toward the limit.
        if (index + 1 == rows) break
    }
}

fun setUpLinkGrid(parent: RecyclerView, linkData: List<String>?, model: LongCardData?) {
    if (linkData == null || model == null) return
    // The boolean resource picks two grid columns when true and one column otherwise.
    val spanCount = if (parent.context.getBooleanRes()) 2 else 1
    parent.layoutManager = GridLayoutManager(parent.context, spanCount)
    if (parent.itemDecorationCount == 0) parent.addItemDecoration(ItemOffsetDecoration(parent.context, CardDimens.ITEM_SPACING))
    parent.adapter = LinksTileAdapter(linkData, model.linkClickListener)
}

/**
 * Clears parent, then adds each section's header view followed by its item rows in list order. A
 * section with an empty header still adds its header view, but the title inside it is GONE, so its
 * rows follow without visible text.
 */
fun addSectionalKeyValues(
    parent: LinearLayout,
    sectionalKeyValues: List<ListItemModel>?,
    model: LongCardData?
) {
    parent.removeAllViews()
    sectionalKeyValues ?: return
    
    sectionalKeyValues.forEach { section ->
        // Add section title
        val titleView = LayoutInflater.from(parent.context)
            .inflate(BindingIds.SECTION_HEADER, parent, false)
        if (section.header.isNotEmpty()) {
            titleView.findViewById<TextView>(IdResources.SECTION_TITLE).text = section.header
        } else {
            titleView.findViewById<TextView>(IdResources.SECTION_TITLE).visibility = android.view.View.GONE
        }
        parent.addView(titleView)
        
        // Add section items
        section.items.forEach { (key, value) ->
            val rowView = LayoutInflater.from(parent.context)
                .inflate(BindingIds.ROW_KEY_VALUE, parent, false)
            rowView.findViewById<TextView>(IdResources.LABEL).text =
                parent.context.getString(StringRes.KEY_FORMAT, key)
            rowView.findViewById<TextView>(IdResources.VALUE).text = value
            // Linkifying runs even when model is null, in which case a null listener is passed.
            rowView.findViewById<TextView>(IdResources.VALUE).linkifyUrls(model?.linkClickListener)
            parent.addView(rowView)
        }
    }
}

fun AppCompatImageView.setDrawable(drawable: Drawable) {
    setImageDrawable(drawable)
}

// UI setup for buttons and actions
fun createBottomSheetViewModel(
    context: Context,
    actionItem: ActionItem?,
    sdkConfig: SdkConfig?,
    actionsViewModel: ActionsViewModel?
): ButtonsViewModel {
    // Builds the model for the bottom-sheet entry button: button type 0 with a fixed label, icon
    // and colors. It shows loading if any action in the shared list is IN_PROGRESS, and clicks go
    // to openBottomSheet.
    val openDetails = context.getString(StringRes.OPEN_DETAILS)
    val icon = CardDrawables.ICON
    val backgroundColor = ContextCompat.getColor(context, CardColors.PRIMARY)
    val labelColor = ContextCompat.getColor(context, CardColors.TEXT)
    val isLoading = actionsViewModel?.actions?.any {
        it.status == ActionStatus.IN_PROGRESS
    } ?: false
    // A null actionItem counts as enabled, because null is not equal to DISABLED.
    val isEnabled = actionItem?.status != ActionStatus.DISABLED

    return ButtonsViewModel(
        context,
        0,
        label = openDetails,
        icon = icon,
        backgroundColor = backgroundColor,
        labelColor = labelColor,
        isLoading = isLoading,
        isEnabled = isEnabled,
        onButtonClick = { openBottomSheet(actionsViewModel) }
    )
}

fun createActionViewModel(
    context: Context,
    cardActionModel: ActionItem,
    sdkConfig: SdkConfig?,
    actionsViewModel: ActionsViewModel?,
    actionNumber: ActionStyle
): ButtonsViewModel {
    // Primary actions get button type 0 and the PRIMARY color; all others get type 1 and the
    // SECONDARY color.
    val buttonType = if (cardActionModel.isPrimary) 0 else 1
    val label = cardActionModel.label
    val backgroundColor = if (cardActionModel.isPrimary)
        ContextCompat.getColor(context, CardColors.PRIMARY)
    else
        ContextCompat.getColor(context, CardColors.SECONDARY)
    val labelColor = ContextCompat.getColor(context, CardColors.TEXT)
    val isLoading = cardActionModel.status == ActionStatus.IN_PROGRESS

    // While another action is in progress, this action is disabled
    val isEnabled = if (cardActionModel.status != ActionStatus.DISABLED) {
        // Uses the last in-progress action in the list. If action A is in progress, A stays
        // enabled and loading, while B is disabled because its id differs. When nothing is in
        // progress, the fallback makes the first check true.
        val inProgressId = actionsViewModel?.actions
            ?.lastOrNull { it.status == ActionStatus.IN_PROGRESS }?.id ?: ""
        inProgressId.isEmpty() || inProgressId == cardActionModel.id
    } else {
        false
    }

    return ButtonsViewModel(
        context,
        buttonType,
        label = label,
        backgroundColor = backgroundColor,
        labelColor = labelColor,
        isLoading = isLoading,
        isEnabled = isEnabled,
        onButtonClick = { onButtonClick(actionsViewModel, actionNumber) }
    )
}

private fun onButtonClick(actionsViewModel: ActionsViewModel?, actionNumber: ActionStyle) {
    actionsViewModel?.onActionSelected(style = actionNumber)
}

// Passing true desaturates and disables the view
fun View.setEnabledWithGrayscale(enabled: Boolean) {
    // Saturation 1 keeps the original colors and 0 draws grayscale. The hardware layer applies the
    // paint's color filter to everything the view draws, so enabled = false gives a gray, disabled
    // view.
    val paint = createSaturationPaint(saturation = if (enabled) 1f else 0f)
    setLayerType(View.LAYER_TYPE_HARDWARE, paint)
    setEnabled(enabled)
}

fun ShapeableImageView.loadShapeableImage(url: String?) {
    // Only null hides the view. An empty string still makes it visible and starts a Glide load,
    // which shows the loading placeholder both while waiting and on error.
    if (url != null) {
        visibility = android.view.View.VISIBLE
        Glide.with(context)
            .load(url)
            .placeholder(AppCompatResources.getDrawable(context, CardDrawables.LOADING_PLACEHOLDER)!!)
            .error(AppCompatResources.getDrawable(context, CardDrawables.LOADING_PLACEHOLDER)!!)
            .into(this)
    } else {
        visibility = android.view.View.GONE
    }
}

// UI setup for basic views (colors, margins, images)
fun View.setBackgroundColor(color: Int) {
    backgroundTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

fun AppCompatImageView.setImage(url: String?) {
    // A null or empty url skips Glide and shows DEFAULT_IMAGE. Otherwise the placeholder and error
    // drawables differ.
    if (!url.isNullOrEmpty()) {
        Glide.with(context)
            .load(url)
            .placeholder(AppCompatResources.getDrawable(context, CardDrawables.PLACEHOLDER_IMAGE)!!)
            .error(AppCompatResources.getDrawable(context, CardDrawables.ERROR_IMAGE)!!)
            .into(this)
        } else {
        // Show the default image
        setImageResource(CardDrawables.DEFAULT_IMAGE)
    }
}

/**
 * Called once per button slot; actionNumber's ordinal is the index into actions. With more than
 * two actions, only the BOTTOM_SHEET slot is shown, so three actions hide the other slots. With
 * two or fewer, a slot shows only if its index exists.
 */
fun setCardAction(
    button: ProgressButton,
    actionNumber: ActionStyle,
    actions: List<ActionItem>?,
    sdkConfig: SdkConfig?,
    actionsViewModel: ActionsViewModel?
) {
    // A null list hides every slot. An empty list falls to the else branch, where getOrNull
    // returns null and the slot is hidden.
    if (actions == null) {
        button.visibility = android.view.View.GONE
        return
    }

    Log2.d("card/Actions", "Button id is ${button.id}, actionNumber is $actionNumber, actionList is ${actions.size}")

    // Update button layout based on number of actions (more than 2 requires BOTTOM_SHEET)
    if (actions.size > 2) {
        when (actionNumber) {
            ActionStyle.BOTTOM_SHEET -> {
                button.visibility = android.view.View.VISIBLE
                button.setViewModel(
                    createBottomSheetViewModel(button.context, actions.getOrNull(actionNumber.ordinal), sdkConfig, actionsViewModel)
                )
            }
            else -> {
                button.visibility = android.view.View.GONE
            }
        }
    } else {
        // Two or fewer actions: check actionNumber is within list size
        val actionItem = actions.getOrNull(actionNumber.ordinal)
        if (actionItem != null) {
            button.visibility = android.view.View.VISIBLE
            button.setViewModel(createActionViewModel(button.context, actionItem, sdkConfig, actionsViewModel, actionNumber))
        } else {
            button.visibility = android.view.View.GONE
        }
    }

    // Handle two actions case with text width checks
    if (actions.size == 2) {
        // Runs after the branch above, so for two actions its choice for this slot overrides the
        // earlier one.
        setTwoActions(actions, button, actionNumber, sdkConfig, actionsViewModel)
    }
}

/**
 * Measures both labels and compares the wider one with half the screen width. With widths 600 and
 * 300 on a screen width of 1080, 600 > 540, so only the bottom-sheet slot shows. With 400 and 300,
 * each action shows in its own slot and the bottom-sheet slot is hidden.
 */
private fun setTwoActions(
    actions: List<ActionItem>,
    button: ProgressButton,
    actionNumber: ActionStyle,
    sdkConfig: SdkConfig?,
    actionsViewModel: ActionsViewModel?
) {
    val primary = actions.getOrNull(ActionStyle.PRIMARY_ACTION.ordinal)
    val primaryLabel = primary?.label
    val primaryWidth = primaryLabel?.let { button.context.measureTextWidth(it) }

    val secondary = actions.getOrNull(ActionStyle.SECONDARY_ACTION.ordinal)
    val secondaryLabel = secondary?.label
    val secondaryWidth = secondaryLabel?.let { button.context.measureTextWidth(it) }

    // If either label is missing, the visibility set by setCardAction stays as it is.
    if (primaryWidth != null && secondaryWidth != null) {
        val maxWidth = max(primaryWidth, secondaryWidth) > (button.context.getScreenWidth() / 2)

        if (maxWidth) {
            when (actionNumber) {
                ActionStyle.BOTTOM_SHEET -> {
                    button.visibility = android.view.View.VISIBLE
                    button.setViewModel(
                        createBottomSheetViewModel(button.context, actions.getOrNull(actionNumber.ordinal), sdkConfig, actionsViewModel)
                    )
                }
                else -> {
                    button.visibility = android.view.View.GONE
                }
            }
        } else {
            when (actionNumber) {
                ActionStyle.BOTTOM_SHEET -> {
                    button.visibility = android.view.View.GONE
                }
                else -> {
                    val actionItem = actions.getOrNull(actionNumber.ordinal)
                    // When no item exists at this index, visibility is not changed here and keeps
                    // its earlier value.
                    if (actionItem != null) {
                        button.visibility = android.view.View.VISIBLE
                        button.setViewModel(createActionViewModel(button.context, actionItem, sdkConfig, actionsViewModel, actionNumber))
                    }
                }
            }
        }
    }
}

// UI setup for buttons and actions
private fun openBottomSheet(actionsViewModel: ActionsViewModel?) {
    actionsViewModel?.onActionSelected(style = ActionStyle.BOTTOM_SHEET)
}

/**
 * ColorMatrix.setSaturation(1f) leaves colors unchanged and 0f maps every color to gray. The
 * filter affects whatever the returned Paint is used to draw.
 */
fun createSaturationPaint(saturation: Float): Paint {
    val paint = Paint()
    val colorMatrix = ColorMatrix()
    colorMatrix.setSaturation(saturation)
    paint.colorFilter = ColorMatrixColorFilter(colorMatrix)
    return paint
}

fun AppCompatImageView.setImageUrl(url: String?) {
    if (!url.isNullOrEmpty()) {
        return
    }
    SdkHolder.getConfig()
}

fun View.setMarginTop(marginValue: Float) {
    // The cast throws when the view's layout params are not MarginLayoutParams. The margin is
    // rounded to the nearest pixel (7.5 becomes 8), and setting the params again makes the new
    // margin take effect in layout.
    val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
    layoutParams.topMargin = marginValue.roundToInt()
    setLayoutParams(layoutParams)
}

fun AppCompatTextView.setDrawableStart(iconRes: Int) {
    // Passing 0 for the other three positions removes any drawables there.
    setCompoundDrawablesWithIntrinsicBounds(iconRes, 0, 0, 0)
}

fun AppCompatImageView.setImageTintColor(color: Int) {
    // color is a color resource id, which is resolved and applied as a single-color image tint.
    imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
}

/**
 * A null tint returns early and leaves gravity and icon unchanged. An iconRes of 0 clears the
 * icon. A nonzero iconRes loads a drawable only when no icon is set, so an existing icon is kept.
 */
fun Button.setIcon(iconRes: Int, gravity: Int, iconColor: ColorStateList?) {
    if (iconColor == null) return
    iconGravity = gravity
    if (iconRes == 0) {
        icon = null
    } else {
        if (icon == null) {
            icon = AppCompatResources.getDrawable(context, iconRes)
        }
    }
    iconTint = iconColor
}

/**
 * Picks the first source that applies: url with authorization, url with cookie, url alone through
 * Glide, a nonzero imageRes, drawable, and finally DEFAULT_IMAGE. When both authorization and
 * cookie are given, only the Authorization header is sent.
 */
fun AppCompatImageView.loadImage(
    imageRes: Int,
    url: String?,
    authorization: String?,
    cookie: String?,
    drawable: Drawable?,
    scaleType: ImageView.ScaleType?
) {
    // The !! makes a drawable that cannot be resolved throw here, before any loading starts.
    var placeHolderImage = AppCompatResources
        .getDrawable(context, CardDrawables.DEFAULT_IMAGE)!!
    var errorImage = AppCompatResources
        .getDrawable(context, CardDrawables.FALLBACK_IMAGE)!!

    // A supplied drawable replaces both the placeholder and the error image
    if(drawable!=null){
        placeHolderImage = drawable
        errorImage = drawable
    }

    if (scaleType != null) {
        setScaleType(scaleType)
    }else{
        // Without an explicit scale type, the image is aligned to the start edge of the layout
        // direction: FIT_START for left-to-right and FIT_END for right-to-left.
        if(resources.configuration.layoutDirection == View.LAYOUT_DIRECTION_LTR){
            setScaleType(ImageView.ScaleType.FIT_START)
        }else{
            setScaleType(ImageView.ScaleType.FIT_END)
        }
    }

    // Load image with authentication headers if URL and auth header exist
    if (!url.isNullOrEmpty() && !authorization.isNullOrEmpty()) {
        ImageLoader.loadImage(
            context = context,
            url = url,
            headerKey = "Authorization",
            headerValue = authorization,
            placeholder = placeHolderImage,
            errorPlaceholder = errorImage,
            imageView = this
        )
    } else if (!url.isNullOrEmpty() && !cookie.isNullOrEmpty()) {
     // Load image with a cookie header if URL and cookie exist
        ImageLoader.loadImage(
           context = context,
           url = url,
           headerKey = "Cookie",
           headerValue = cookie,
           placeholder = placeHolderImage,
           errorPlaceholder = errorImage,
           imageView = this
         )
    } else if (!url.isNullOrEmpty()) {
    // Load from URL using Glide if no auth headers
     Glide.with(context)
         .load(url)
         .placeholder(placeHolderImage)
         .error(errorImage)
         .into(this)
     } else if (imageRes != 0) {
       // Use resource if available
       setImageResource(imageRes)
     } else if (drawable != null) {
    // Use drawable if available
    setImageDrawable(drawable)
    } else {
    // Fallback to default
    setImageResource(CardDrawables.DEFAULT_IMAGE)
    }
}
