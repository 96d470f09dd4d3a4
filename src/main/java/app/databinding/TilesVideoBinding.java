package app.databinding;

import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import app.tiles.LongCardData;
import com.lanrilor.visionux.ui.components.card.tile.HorizontalTilesContainer;
import com.lanrilor.visionux.ui.components.card.tile.VerticalTilesContainer;
import com.lanrilor.visionux.ui.components.video.WebBasedVideoLayout;

/**
 * The long card: header, banner, texts, web view, tiles, sections and the elevated actions, bound to a LongCardData.
 */
public abstract class TilesVideoBinding extends ViewDataBinding {
    public final View tilesDivider;
    public final HorizontalTilesContainer horizontalTiles;
    public final CardBinding headerSection;
    public final CardTilesModel contentSection;
    public final CardLinkTilesBinding footerSection;
    public final ListContentBinding actionSection;
    public final LinearLayoutBinding extraSection;
    public final CardView cardView;
    public final TextView titleText;
    public final FrameLayout cardContainer;
    public final FrameLayout overlayFrame;
    public final TimerProgressBinding bannerSection;
    public final WebView webView;
    public final CardIconBinding summarySection;
    public final LinearLayout contentLayout;
    public final CardMetadataBinding detailSection;
    public final VerticalTilesContainer verticalTiles;
    public final NestedScrollView scrollView;
    public final TextView descriptionText;
    public final WebBasedVideoLayout videoLayout;
    protected LongCardData viewModel;

    protected TilesVideoBinding(Object bindingComponent, View root, int localFieldCount, View tilesDivider, HorizontalTilesContainer horizontalTiles, CardBinding headerSection, CardTilesModel contentSection, CardLinkTilesBinding footerSection, ListContentBinding actionSection, LinearLayoutBinding extraSection, CardView cardView, TextView titleText, FrameLayout cardContainer, FrameLayout overlayFrame, TimerProgressBinding bannerSection, WebView webView, CardIconBinding summarySection, LinearLayout contentLayout, CardMetadataBinding detailSection, VerticalTilesContainer verticalTiles, NestedScrollView scrollView, TextView descriptionText, WebBasedVideoLayout videoLayout) {
        super(bindingComponent, root, localFieldCount);
        this.tilesDivider = tilesDivider;
        this.horizontalTiles = horizontalTiles;
        this.headerSection = headerSection;
        this.contentSection = contentSection;
        this.footerSection = footerSection;
        this.actionSection = actionSection;
        this.extraSection = extraSection;
        this.cardView = cardView;
        this.titleText = titleText;
        this.cardContainer = cardContainer;
        this.overlayFrame = overlayFrame;
        this.bannerSection = bannerSection;
        this.webView = webView;
        this.summarySection = summarySection;
        this.contentLayout = contentLayout;
        this.detailSection = detailSection;
        this.verticalTiles = verticalTiles;
        this.scrollView = scrollView;
        this.descriptionText = descriptionText;
        this.videoLayout = videoLayout;
    }

    public abstract void setViewModel(LongCardData viewModel);

    public LongCardData getViewModel() {
        return viewModel;
    }

    public static TilesVideoBinding inflate(android.view.LayoutInflater inflater) {
        return androidx.databinding.DataBindingUtil.inflate(inflater, app.resources.BindingIds.component_long_card, null, false);
    }

    /** The names the long card view reads these views by. */
    public WebBasedVideoLayout getWebBasedVideoLayout() {
        return videoLayout;
    }

    public WebView getHtmlDescriptionWebview() {
        return webView;
    }

    public TextView getDescription() {
        return descriptionText;
    }

    public View getBottomDivider() {
        return tilesDivider;
    }

    public View getImageContainer() {
        return summarySection.getRoot();
    }
}
