/*
 * Binds a LongCardData model to a long card layout made of eight included child bindings and
 * several direct views: title, description, web view, video layout and two tile containers.
 * setViewModel and property changes set bits in mDirtyFlags. executeBindings snapshots those bits
 * and decides, from the timer state, links, title and tile lists, which parts are visible. It then
 * passes the model to each child binding and runs the children's bindings in the same pass.
 * hasPendingBindings and invalidateAll include the children, so the card is handled as one unit.
 * While a running timer has not expired, the timer title and description replace the normal ones
 * and most sections are hidden.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.comment.CommentModel;
import app.comment.CommentViewModel;
import app.resources.BindingIds;
import app.resources.IdResources;
import app.tiles.LongCardData;

import com.lanrilor.visionux.core.BR;
import com.lanrilor.visionux.ui.components.card.tile.HorizontalTilesContainer;
import com.lanrilor.visionux.ui.components.card.tile.TileViewModel;
import com.lanrilor.visionux.ui.components.card.tile.VerticalTilesContainer;
import com.lanrilor.visionux.ui.components.video.WebBasedVideoLayout;

import java.util.List;

public class CardLayoutBinding extends TilesVideoBinding  {

    /**
     * Layout table for mapBindings, with 20 slots in all. The root at index 0 includes one layout
     * at slot 16. The LinearLayout at index 1 includes seven layouts at slots 9 to 15. Three views
     * found only by id fill slots 17 to 19, and slots 0 to 8 are views bound directly.
     */
    private static final ViewDataBinding.IncludedLayouts INCLUDE_LAYOUTS;
    private static final SparseIntArray VIEW_ID_INDEX;
    static {
        INCLUDE_LAYOUTS = new ViewDataBinding.IncludedLayouts(20);
        INCLUDE_LAYOUTS.setIncludes(0, 
            new String[] {"card_actions_elevated"},
            new int[] {16},
            new int[] {BindingIds.card_actions_elevated});
        INCLUDE_LAYOUTS.setIncludes(1, 
            new String[] {"long_card_header", "image_layout_in_card_component", "long_card_metadata", "card_kv", "card_sectional_kv", "card_comments", "link_tiles"},
            new int[] {9, 10, 11, 12, 13, 14, 15},
            new int[] {BindingIds.long_card_header,
                            BindingIds.image_layout_in_card_component,
                            BindingIds.long_card_metadata,
                            BindingIds.card_kv,
                            BindingIds.card_sectional_kv,
                            BindingIds.card_comments,
                            BindingIds.link_tiles});
        VIEW_ID_INDEX = new SparseIntArray();
        VIEW_ID_INDEX.put(IdResources.frame_container, 17);
        VIEW_ID_INDEX.put(IdResources.card_view, 18);
        VIEW_ID_INDEX.put(IdResources.scroll_view, 19);
    }

    // Bits mark which bound values must be refreshed on the next executeBindings()
    private long mDirtyFlags = -1;

    /**
     * Collects the 20 slots described by the static tables, then hands them to the private
     * constructor.
     */
    public CardLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 20, INCLUDE_LAYOUTS, VIEW_ID_INDEX));
    }
    /**
     * Casts each slot into the superclass fields. Nine local fields are observed: the model at id
     * 0 and the objects handled by onFieldChange at ids 1 to 8.
     */
    private CardLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 9
            , (View) bindings[7]
            , (HorizontalTilesContainer) bindings[8]
            , (CardBinding) bindings[16]
            , (CardTilesModel) bindings[14]
            , (CardLinkTilesBinding) bindings[12]
            , (ListContentBinding) bindings[15]
            , (LinearLayoutBinding) bindings[13]
            , (CardView) bindings[18]
            , (TextView) bindings[4]
            , (FrameLayout) bindings[0]
            , (FrameLayout) bindings[17]
            , (TimerProgressBinding) bindings[9]
            , (WebView) bindings[5]
            , (CardIconBinding) bindings[10]
            , (LinearLayout) bindings[1]
            , (CardMetadataBinding) bindings[11]
            , (VerticalTilesContainer) bindings[6]
            , (NestedScrollView) bindings[19]
            , (TextView) bindings[3]
            , (WebBasedVideoLayout) bindings[2]
            );
        // Directly bound views have their tags cleared. Included bindings are attached with
        // setContainedBinding instead, which makes this binding their parent.
        this.tilesDivider.setTag(null);
        this.horizontalTiles.setTag(null);
        setContainedBinding(this.headerSection);
        setContainedBinding(this.contentSection);
        setContainedBinding(this.footerSection);
        setContainedBinding(this.actionSection);
        setContainedBinding(this.extraSection);
        this.titleText.setTag(null);
        this.cardContainer.setTag(null);
        setContainedBinding(this.bannerSection);
        this.webView.setTag(null);
        setContainedBinding(this.summarySection);
        this.contentLayout.setTag(null);
        setContainedBinding(this.detailSection);
        this.verticalTiles.setTag(null);
        this.descriptionText.setTag(null);
        this.videoLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Pending if this binding has dirty bits or any of the eight included bindings does. The
     * checks stop at the first one that reports true.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (bannerSection.hasPendingBindings()) {
            return true;
        }
        if (summarySection.hasPendingBindings()) {
            return true;
        }
        if (detailSection.hasPendingBindings()) {
            return true;
        }
        if (footerSection.hasPendingBindings()) {
            return true;
        }
        if (extraSection.hasPendingBindings()) {
            return true;
        }
        if (contentSection.hasPendingBindings()) {
            return true;
        }
        if (actionSection.hasPendingBindings()) {
            return true;
        }
        if (headerSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x800L;
        }
        bannerSection.invalidateAll();
        summarySection.invalidateAll();
        detailSection.invalidateAll();
        footerSection.invalidateAll();
        extraSection.invalidateAll();
        contentSection.invalidateAll();
        actionSection.invalidateAll();
        headerSection.invalidateAll();
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((LongCardData) object, fieldId);
            case 1 :
                return onChangeCardHeader((LinearLayoutBinding) object, fieldId);
            case 2 :
                return onChangeCardKv((ListContentBinding) object, fieldId);
            case 3 :
                return onChangeCardActions((CardBinding) object, fieldId);
            case 4 :
                return onChangeTilesModel((CardTilesModel) object, fieldId);
            case 5 :
                return onChangeCardComments((TimerProgressBinding) object, fieldId);
            case 6 :
                return onChangeMetadata((CardMetadataBinding) object, fieldId);
            case 7 :
                return onChangeVideoLayout((CardIconBinding) object, fieldId);
            case 8 :
                return onChangeLinkTiles((CardLinkTilesBinding) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler for ids 1 to 8 reacts only to a whole-object change and ignores individual
     * property ids.
     */
    private boolean onChangeCardActions(CardBinding cardModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTilesModel(CardTilesModel tilesModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLinkTiles(CardLinkTilesBinding linkTiles, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardKv(ListContentBinding kvModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardHeader(LinearLayoutBinding headerModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCardComments(TimerProgressBinding commentsModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeVideoLayout(CardIconBinding videoModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeMetadata(CardMetadataBinding metadataModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Maps the whole model to 0x1, shouldShowVideoBannerInLongCard to 0x200 and timerRunning to
     * 0x400. Any other property id returns false, so other values refresh only during a pass
     * started by one of these bits or by invalidateAll.
     */
    private boolean onChangeViewModel(LongCardData viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.shouldShowVideoBannerInLongCard) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        else if (fieldId == BR.timerRunning) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(LongCardData ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.model);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        LongCardData viewModel = this.viewModel;
        boolean horizontalTilesEmpty = true;
        boolean timerRunning;
        boolean linksEmpty;
        int videoLayoutVisibility;
        int webViewVisibility;
        CommentViewModel viewModelComments;
        List<TileViewModel> viewModelVerticalTiles;
        List<TileViewModel> viewModelTiles;
        // Mask 0xe01 means the model was replaced, the video-banner or timer flag changed, or a
        // full refresh was requested.
        if ((dirtyFlags & 0xe01L) != 0) {
            // Timer state and links are read together under 0xc01. A null model counts as a
            // stopped timer with no links.
            if ((dirtyFlags & 0xc01L) != 0) {
                List<String> viewModelLinks;
                if (viewModel != null) {
                    timerRunning = viewModel.isTimerRunning();
                    viewModelLinks = viewModel.getLinks();
                } else {
                    viewModelLinks = null;
                    timerRunning = false;
                }
                if ((dirtyFlags & 0x10c01L) != 0) {
                    if (timerRunning) {
                        dirtyFlags |= 0x800000L;
                    } else {
                        dirtyFlags |= 0x400000L;
                    }
                }
                // Links count as empty when the list is null or has size 0.
                linksEmpty = (viewModelLinks != null ? viewModelLinks.size() : 0) == 0;
                if ((dirtyFlags & 0xc01L) != 0) {
                    dirtyFlags |= linksEmpty ? 0x20000L : 0x10000L;
                }
            } else {
                timerRunning = false;
                linksEmpty = false;
            }
            // Tiles, comments and web content depend only on the model itself (0x801), so a timer
            // or banner change alone does not read them again here.
            long tilesFlags = dirtyFlags & 0x801L;
            if (tilesFlags != 0) {
                boolean webContentVisible;
                if (viewModel != null) {
                    viewModelComments = viewModel.getComments();
                    viewModelVerticalTiles = viewModel.getVerticalTiles();
                    viewModelTiles = viewModel.getHorizontalTiles();
                    webContentVisible = viewModel.isWebContentVisible();
                } else {
                    viewModelComments = null;
                    viewModelVerticalTiles = null;
                    viewModelTiles = null;
                    webContentVisible = false;
                }
                if (tilesFlags != 0) {
                    dirtyFlags |= webContentVisible ? 0x80000000L : 0x40000000L;
                }
                // The web view is VISIBLE only when isWebContentVisible returns true; a null model
                // hides it.
                if (!webContentVisible) {
                    webViewVisibility = View.GONE;
                } else {
                    webViewVisibility = View.VISIBLE;
                }
            } else {
                viewModelComments = null;
                viewModelVerticalTiles = null;
                viewModelTiles = null;
                webViewVisibility = 0;
            }
            // Video layout visibility follows shouldShowVideoBannerInLongCard under 0xa01; a null
            // model hides it.
            long videoFlags = dirtyFlags & 0xa01L;
            if (videoFlags != 0) {
                boolean shouldShowVideoBannerInLongCard;
                if (viewModel != null) {
                    shouldShowVideoBannerInLongCard = viewModel.getShouldShowVideoBannerInLongCard();
                } else {
                    shouldShowVideoBannerInLongCard = false;
                }
                if (videoFlags != 0) {
                    dirtyFlags |= shouldShowVideoBannerInLongCard ? 0x8000000000L : 0x4000000000L;
                }
                videoLayoutVisibility = shouldShowVideoBannerInLongCard ? View.VISIBLE : View.GONE;
            } else {
                videoLayoutVisibility = 0;
            }
        } else {
            viewModelComments = null;
            viewModelVerticalTiles = null;
            viewModelTiles = null;
            webViewVisibility = 0;
            timerRunning = false;
            videoLayoutVisibility = 0;
            linksEmpty = false;
        }
        // The timer view is active while the timer runs and has not expired
        boolean timerActive;
        // Branch bit 0x800000 is set only when the timer runs, so isTimerExpired is called only
        // then. A null model counts as not expired.
        if ((dirtyFlags & 0x800000L) != 0) {
            timerActive = !(viewModel != null ? viewModel.isTimerExpired() : false);
        } else {
            timerActive = false;
        }
        int sectionsVisibility;
        int linksVisibility;
        // Forces timerActive to false when the timer is not running, including when the expiry
        // check above was skipped.
        if ((dirtyFlags & 0x10c01L) != 0) {
            if (!timerRunning) {
                timerActive = false;
            }
            if ((dirtyFlags & 0xc01L) != 0) {
                // One of two bit sets is ORed in, chosen by timerActive. The single-bit tests
                // further down use them: the active side reads the timer title and timer
                // description. The inactive side reads the plain title, description, horizontal
                // tiles, comments and the vertical-tile check.
                dirtyFlags |= timerActive ? 2242543886336L : 1121271943168L;
            }
            long timerFlags = dirtyFlags & 0xc01L;
            // Links hide when they are empty or while the timer view is active; the header, footer
            // and extra sections hide only while it is active. Example: one link and a running,
            // unexpired timer give timerActive true, so the links and those three sections are
            // GONE. Once the timer expires, they show again.
            if (timerFlags != 0) {
                boolean hideLinks;
                if (linksEmpty) {
                    hideLinks = true;
                } else {
                    hideLinks = timerActive;
                }
                if (timerActive) {
                    sectionsVisibility = View.GONE;
                } else {
                    sectionsVisibility = View.VISIBLE;
                }
                if (timerFlags != 0) {
                    dirtyFlags |= hideLinks ? 0x200000L : 0x100000L;
                }
                linksVisibility = hideLinks ? View.GONE : View.VISIBLE;
            } else {
                linksVisibility = 0;
                sectionsVisibility = 0;
            }
        } else {
            linksVisibility = 0;
            timerActive = false;
            sectionsVisibility = 0;
        }
        // On the inactive side, vertical tiles are shown only when the list is non-null and
        // non-empty.
        long actionsFlags = 0x1000000L & dirtyFlags;
        int verticalTilesVisibility;
        if (actionsFlags != 0) {
            if (viewModel != null) {
                viewModel.getCardActions();
            }
            if (actionsFlags != 0) {
                dirtyFlags |= 0x80000000000L;
            }
            verticalTilesVisibility = viewModel != null && viewModel.getVerticalTiles() != null && !viewModel.getVerticalTiles().isEmpty() ? View.VISIBLE : View.GONE;
        } else {
            verticalTilesVisibility = 0;
        }
        // Timer description, read only on the active side; the plain description replaces it
        // further down when the timer view is off.
        String descriptionValue = (0x20000000L & dirtyFlags) != 0 && viewModel != null ? viewModel.getTimerDescription() : null;
        // Comments section visibility: a non-empty list shows it and an empty list hides it. A
        // missing CommentViewModel or a null list counts as not empty, so the section stays
        // visible.
        long commentsFlags = dirtyFlags & 0x40000L;
        int commentsVisibility;
        if (commentsFlags != 0) {
            if (viewModel != null) {
                viewModelComments = viewModel.getComments();
            }
            List<CommentModel> commentsModelComments;
            if (viewModelComments != null) {
                commentsModelComments = viewModelComments.getComments();
            } else {
                commentsModelComments = null;
            }
            boolean commentsEmpty;
            if (commentsModelComments != null) {
                commentsEmpty = commentsModelComments.isEmpty();
            } else {
                commentsEmpty = false;
            }
            if (commentsFlags != 0) {
                dirtyFlags |= commentsEmpty ? 0x8000000L : 0x4000000L;
            }
            if (commentsEmpty) {
                commentsVisibility = View.GONE;
            } else {
                commentsVisibility = View.VISIBLE;
            }
        } else {
            commentsVisibility = 0;
        }
        // Timer title, read only on the active side.
        String viewModelTimerTitle = (dirtyFlags & 0x2000L) != 0 && viewModel != null ? viewModel.getTimerTitle() : null;
        String viewModelTitle;
        int titleVisibility;
        // Plain title, read when the inactive side needs it; a null or zero-length title hides the
        // title view.
        if ((dirtyFlags & 0x10000001000L) != 0) {
            if (viewModel != null) {
                viewModelTitle = viewModel.getTitle();
            } else {
                viewModelTitle = null;
            }
            long titleFlags = dirtyFlags & 0x10000000000L;
            if (titleFlags != 0) {
                boolean titleEmpty = (viewModelTitle != null ? viewModelTitle.length() : 0) == 0;
                if (titleFlags != 0) {
                    dirtyFlags |= titleEmpty ? 0x8000L : 0x4000L;
                }
                if (titleEmpty) {
                    titleVisibility = View.GONE;
                } else {
                    titleVisibility = View.VISIBLE;
                }
            } else {
                titleVisibility = 0;
            }
        } else {
            viewModelTitle = null;
            titleVisibility = 0;
        }
        // Plain description, used on the inactive side.
        String viewModelDescription = (dirtyFlags & 0x10000000L) != 0 && viewModel != null ? viewModel.getDescription() : null;
        // Horizontal tiles start out counted as empty and become non-empty only when the list has
        // at least one element, so a null list keeps them hidden.
        long horizontalTilesFlags = dirtyFlags & 0x100000000L;
        int horizontalTilesVisibility;
        if (horizontalTilesFlags != 0) {
            if (viewModel != null) {
                viewModelTiles = viewModel.getHorizontalTiles();
            }
            if ((viewModelTiles != null ? viewModelTiles.size() : 0) != 0) {
                horizontalTilesEmpty = false;
            }
            if (horizontalTilesFlags != 0) {
                dirtyFlags |= horizontalTilesEmpty ? 0x2000000000L : 0x1000000000L;
            }
            if (horizontalTilesEmpty) {
                horizontalTilesVisibility = View.GONE;
            } else {
                horizontalTilesVisibility = View.VISIBLE;
            }
        } else {
            horizontalTilesVisibility = 0;
        }
        // Final choice by timerActive under 0xc01. Active: timer title and description, title
        // forced VISIBLE, and comments, vertical tiles and horizontal tiles GONE. Inactive: plain
        // title with its own visibility, plain description, and the tile and comment visibility
        // computed above.
        long bindingFlags = dirtyFlags & 0xc01L;
        int tilesVisibility;
        String titleValue;
        int titleTextVisibility;
        if (bindingFlags != 0) {
            titleValue = timerActive ? viewModelTimerTitle : viewModelTitle;
            if (timerActive) {
                commentsVisibility = View.GONE;
            }
            if (timerActive) {
                verticalTilesVisibility = View.GONE;
            }
            if (!timerActive) {
                descriptionValue = viewModelDescription;
            }
            tilesVisibility = !timerActive ? horizontalTilesVisibility : View.GONE;
            titleTextVisibility = !timerActive ? titleVisibility : View.VISIBLE;
        } else {
            titleValue = null;
            descriptionValue = null;
            verticalTilesVisibility = 0;
            tilesVisibility = 0;
            commentsVisibility = 0;
            titleTextVisibility = 0;
        }
        // The divider and the horizontal tiles share one visibility. actionSection follows the
        // links rule, contentSection follows the comments rule, and header, footer and extra
        // follow the timer rule.
        if (bindingFlags != 0) {
            this.tilesDivider.setVisibility(tilesVisibility);
            this.horizontalTiles.setVisibility(tilesVisibility);
            this.headerSection.getRoot().setVisibility(sectionsVisibility);
            this.contentSection.getRoot().setVisibility(commentsVisibility);
            this.footerSection.getRoot().setVisibility(sectionsVisibility);
            this.actionSection.getRoot().setVisibility(linksVisibility);
            this.extraSection.getRoot().setVisibility(sectionsVisibility);
            TextViewBindingAdapter.setText(this.titleText, titleValue);
            this.titleText.setVisibility(titleTextVisibility);
            this.verticalTiles.setVisibility(verticalTilesVisibility);
            TextViewBindingAdapter.setText(this.descriptionText, descriptionValue);
        }
        // On a model change or full refresh, hands the model, or parts of it, to every child
        // binding and tile container; the children apply these in the executeBindingsOn calls at
        // the end.
        if ((dirtyFlags & 0x801L) != 0) {
            this.horizontalTiles.setTilesData(viewModelTiles);
            this.headerSection.setModel(viewModel);
            this.contentSection.setModel(viewModelComments);
            this.footerSection.setModel(viewModel);
            this.actionSection.setModel(viewModel);
            this.extraSection.setViewModel(viewModel);
            this.bannerSection.setModel(viewModel);
            this.webView.setVisibility(webViewVisibility);
            this.summarySection.setCardViewModel(viewModel);
            this.detailSection.setModel(viewModel);
            this.verticalTiles.setTilesData(viewModelVerticalTiles);
        }
        // Video layout visibility is pushed only when the model, the banner flag or a full refresh
        // marked it.
        if ((dirtyFlags & 0xa01L) != 0) {
            this.videoLayout.setVisibility(videoLayoutVisibility);
        }
        // Runs each child's pending bindings now, after their models were set above, so the whole
        // card is consistent after one pass.
        executeBindingsOn(bannerSection);
        executeBindingsOn(summarySection);
        executeBindingsOn(detailSection);
        executeBindingsOn(footerSection);
        executeBindingsOn(extraSection);
        executeBindingsOn(contentSection);
        executeBindingsOn(actionSection);
        executeBindingsOn(headerSection);
    }


    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.model == variableId) {
            setViewModel((LongCardData) variable);
            return true;
        }
        return false;
    }
}
