/*
 * Robolectric tests that build each UI component the way a host layout or screen would, then check
 * what it shows and what its callbacks receive. Most tests either pass attributes through
 * Robolectric's attribute-set builder or bind a view model, force bindings with
 * executePendingBindings, and then read the resulting views. Views that need a window or an
 * activity theme are placed in an activity by host, and those whose children must exist before
 * reading are measured and laid out first. Callbacks record into local lists or counters, so each
 * assertion compares the full order of calls.
 */
package com.lanrilor.visionux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ContextThemeWrapper;
import android.text.Spanned;
import android.widget.LinearLayout;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

import app.actions.ActionItem;
import app.actions.ActionStatus;
import app.actions.ActionStyle;
import app.actions.ActionsViewModel;
import app.cards.ui.CardBindingsKt;
import app.cards.ui.ViewExtensionsKtKt;
import app.databinding.TileCardBindingImpl;
import app.tiles.ListItemModel;
import app.tiles.LongCardData;
import app.tiles.LinksTileAdapter;
import kotlin.Unit;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.lanrilor.visionux.ui.components.Banner;
import com.lanrilor.visionux.ui.components.BottomNavigationView;
import com.lanrilor.visionux.ui.components.Button;
import com.lanrilor.visionux.ui.components.card.tile.TileIconShape;
import com.lanrilor.visionux.ui.components.card.tile.TileViewModel;
import com.lanrilor.visionux.ui.components.snackbar.SnackbarMessageView;
import com.lanrilor.visionux.ui.patterns.EmptyState;
import com.lanrilor.visionux.ui.patterns.ErrorState;
import com.lanrilor.visionux.ui.stickyheader.DetailView;
import com.lanrilor.visionux.ui.stickyheader.SectionView;

/** The UI components as a host's layout declares them, with their attributes. */
@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    /**
     * Every test builds views against this Material Components light theme, so widgets that read
     * Material theme attributes can be created outside an activity.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light);

    /**
     * Resolves a colour resource against the themed context, so expected values match what the
     * components resolve for themselves.
     */
    private int color(int res) {
        return ContextCompat.getColor(context, res);
    }

    @Test
    public void buttonTakesDisabledColoursAndGivesItsOwnBack() {
        // The height is given as plain text in the attribute set, and the test expects it back
        // unchanged from getButtonHeight.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(res.R.attr.buttonHeight, "48")
                .addAttribute(res.R.attr.buttonActivationMessage, "Open the report")
                .build();
        Button button = new Button(context, attrs);
        assertEquals(48, button.getButtonHeight());
        assertEquals("Open the report", button.getActivationMessage());
        // An enabled button with no colour attributes is expected to use the primary content
        // colour.
        assertEquals(color(res.CardColors.primaryContent), button.getCurrentTextColor());

        // Disabling swaps the whole text colour list, so the default colour of the list becomes
        // the disabled colour, and enabling again restores the primary colour.
        button.setEnabled(false);
        assertEquals(color(res.CardColors.disabledContent), button.getTextColors().getDefaultColor());
        button.setEnabled(true);
        assertEquals(color(res.CardColors.primaryContent), button.getCurrentTextColor());

        // Measuring with at most 400 px of width and no height limit is expected to raise the
        // minimum height to the large button dimension, compared within half a pixel because that
        // dimension is a float.
        button.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        assertEquals(context.getResources().getDimension(res.CardDimens.buttonHeightLarge), button.getMinHeight(), 0.5f);
    }

    @Test
    public void bottomNavigationTintsItsItemsWithTheSelectedColour() {
        // The single tone flag and the selected tint are the only attributes given, so the
        // unselected colour checked below must come from the component's own default.
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(res.R.attr.singleTone, "true")
                .addAttribute(res.R.attr.selectedTintColor, "#FF2E7D32")
                .build();
        BottomNavigationView navigation = new BottomNavigationView(context, attrs);
        // A state set holding only state_checked picks the selected colour from the tint lists.
        // The fallback 0 would only be returned if the list had no entry for that state.
        int[] checked = {android.R.attr.state_checked};
        assertEquals(0xFF2E7D32, navigation.getItemIconTintList().getColorForState(checked, 0));
        // Icons that are not checked fall back to the unselected navigation colour, while the
        // selected tint applies only to the checked state.
        assertEquals(color(res.CardColors.navIconUnselected), navigation.getItemIconTintList().getDefaultColor());
        assertEquals(0xFF2E7D32, navigation.getItemTextColor().getColorForState(checked, 0));
    }

    @Test
    public void linkRowsShowTitleAndUrlAndATapGivesTheUrl() {
        List<String> tapped = new ArrayList<>();
        // The adapter receives two raw entries. The first joins a title and a URL with a
        // separator, and the second is a bare URL.
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        list.setAdapter(new LinksTileAdapter(List.of("Docs@$--$@https://docs.example/a", "https://plain.example"), url -> {
            tapped.add(url);
            return Unit.INSTANCE;
        }));
        // An exact 600 by 800 pass gives the list room to create both rows, so getChildAt(0) and
        // getChildAt(1) return real item views.
        list.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 600, 800);
        View first = list.getChildAt(0);
        assertEquals("Docs", ((TextView) first.findViewById(app.R.id.title)).getText().toString());
        assertEquals("https://docs.example/a", ((TextView) first.findViewById(app.R.id.subtitle)).getText().toString());
        View second = list.getChildAt(1);
        // An entry with no separator has no title, so the title view is hidden and only the URL
        // remains.
        assertEquals(View.GONE, second.findViewById(app.R.id.title).getVisibility());
        // A tap on either row passes that row's URL to the callback, and for the first row this is
        // the URL alone without its title.
        first.performClick();
        second.performClick();
        assertEquals(List.of("https://docs.example/a", "https://plain.example"), tapped);
    }

    @Test
    public void relativeTimesReadAsJustNowMinutesHoursDaysAndWeeks() {
        // The current time is read once. Each age below is a little past a whole unit, so the
        // expected text still holds if the clock moves on before the call.
        long now = System.currentTimeMillis();
        long minute = 60_000L;
        long day = 24 * 60 * minute;
        assertEquals("Just now", ViewExtensionsKtKt.formatRelativeTime(context, now - 10_000L));
        // Five minutes and one second ago is expected to read as 5 minutes, so partial minutes are
        // dropped.
        assertEquals("5 minutes ago", ViewExtensionsKtKt.formatRelativeTime(context, now - 5 * minute - 1000));
        // Ninety minutes is expected to read as 1 hour, which shows that the value is truncated
        // and not rounded.
        assertEquals("1 hour ago", ViewExtensionsKtKt.formatRelativeTime(context, now - 90 * minute));
        assertEquals("3 days ago", ViewExtensionsKtKt.formatRelativeTime(context, now - 3 * day - minute));
        assertEquals("1 week ago", ViewExtensionsKtKt.formatRelativeTime(context, now - 7 * day - minute));
        // Ten days still reads in days while both exactly 7 and 14 days read in weeks, so the test
        // expects whole weeks only at multiples of seven days.
        assertEquals("10 days ago", ViewExtensionsKtKt.formatRelativeTime(context, now - 10 * day - minute));
        assertEquals("2 weeks ago", ViewExtensionsKtKt.formatRelativeTime(context, now - 14 * day - minute));
    }

    @Test
    public void linkTappedInATextGivesItsUrl() {
        List<String> tapped = new ArrayList<>();
        TextView text = new TextView(context);
        text.setText("See https://docs.example/guide for more");
        // linkifyUrls is expected to turn the single URL in the text into a clickable span that
        // reports the URL to the callback.
        ViewExtensionsKtKt.linkifyUrls(text, url -> {
            tapped.add(url);
            return Unit.INSTANCE;
        });
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        // No URLSpan may remain, because a URLSpan's own click would open the link with an
        // activity instead of reaching the callback.
        assertEquals(0, ((Spanned) text.getText()).getSpans(0, text.length(), URLSpan.class).length);
        // The span is clicked directly because there is no touch to dispatch in this test.
        links[0].onClick(text);
        assertEquals(List.of("https://docs.example/guide"), tapped);
    }

    @Test
    public void cardKeyValuesSectionsAndActionsFollowTheirRules() {
        LinearLayout rows = new LinearLayout(context);
        // A LinkedHashMap keeps insertion order, so the first row is known to be Owner.
        LinkedHashMap<String, String> values = new LinkedHashMap<>();
        values.put("Owner", "IT");
        values.put("Site", "https://it.example");
        values.put("Room", "4");
        // Three entries with a limit of 2 are expected to produce only two rows, with the label
        // shown with a trailing colon.
        CardBindingsKt.fillKeyValueRows(rows, values, 2);
        assertEquals(2, rows.getChildCount());
        assertEquals("Owner:", ((TextView) rows.getChildAt(0).findViewById(app.resources.IdResources.LABEL)).getText().toString());

        LongCardData card = new LongCardData();
        List<String> tapped = new ArrayList<>();
        // The card carries the link listener, and addSectionalKeyValues reads it from the card
        // when it builds linked values.
        card.setLinkClickListener(url -> {
            tapped.add(url);
            return Unit.INSTANCE;
        });
        LinearLayout sections = new LinearLayout(context);
        // A section whose title is the empty string is expected to hide its title view. Its single
        // value row is then the second child.
        CardBindingsKt.addSectionalKeyValues(sections, List.of(new ListItemModel("", List.of(new kotlin.Pair<>("Site", "https://it.example")))), card);
        assertEquals(View.GONE, sections.getChildAt(0).findViewById(app.resources.IdResources.SECTION_TITLE).getVisibility());
        // A value that holds a URL becomes a clickable span, and clicking it reaches the card's
        // listener with that URL.
        TextView site = sections.getChildAt(1).findViewById(app.resources.IdResources.VALUE);
        ((Spanned) site.getText()).getSpans(0, site.length(), ClickableSpan.class)[0].onClick(site);
        assertEquals(List.of("https://it.example"), tapped);

        // while one action runs, the others can't be started
        ActionItem running = new ActionItem("a", "Approve", true, ActionStatus.IN_PROGRESS);
        // The second action's status is ENABLED, yet it must come out disabled because another
        // action in the same model is in progress.
        ActionItem other = new ActionItem("b", "Reject", false, ActionStatus.ENABLED);
        ActionsViewModel actions = new ActionsViewModel(List.of(running, other), null);
        assertTrue(CardBindingsKt.createActionViewModel(context, running, null, actions, ActionStyle.PRIMARY_ACTION).isEnabled());
        assertFalse(CardBindingsKt.createActionViewModel(context, other, null, actions, ActionStyle.SECONDARY_ACTION).isEnabled());
        // The bottom sheet built from the same actions model reports loading while one of its
        // actions is in progress.
        assertTrue(CardBindingsKt.createBottomSheetViewModel(context, null, null, actions).isLoading());
    }

    @Test
    public void tileShowsItsModelAndHandsOnItsClicks() {
        // Two counters in one array let the lambdas, which may only capture effectively final
        // locals, record the tile click and the action icon click separately.
        int[] clicks = {0, 0};
        // The model gives a title, a subtitle, and a caption, along with a first callback for the
        // tile itself and a second for its action icon.
        TileViewModel model = new TileViewModel("Mail", 0, "", 0, () -> {
            clicks[0]++;
            return Unit.INSTANCE;
        }, () -> {
            clicks[1]++;
            return Unit.INSTANCE;
        }, "", TileIconShape.CIRCULAR, "3 new", null, false, 0, true, "New", 1f, 0.12f, false, false, "mail");
        // The binding wraps a freshly inflated tile layout without a data binding component. No
        // binding work runs until executePendingBindings.
        TileCardBindingImpl tile = new TileCardBindingImpl(null, LayoutInflater.from(context).inflate(res.BindingIds.tileCard, null));
        tile.setViewModel(model);
        tile.executePendingBindings();
        assertEquals("Mail", tile.titleText.getText().toString());
        assertEquals("3 new", tile.subtitleText.getText().toString());
        assertEquals("New", tile.captionText.getText().toString());
        assertTrue(tile.getRoot().isEnabled());
        // A click on the root reaches only the first callback, and a click on the action icon
        // reaches only the second, so each counter ends at 1.
        tile.getRoot().performClick();
        tile.actionIcon.performClick();
        assertEquals(1, clicks[0]);
        assertEquals(1, clicks[1]);

        // Changing a field of the model is not enough, so the model is set again and bound again
        // before the enabled state is read.
        model.setShouldRenderDisabled(true);
        tile.setViewModel(model);
        tile.executePendingBindings();
        assertFalse(tile.getRoot().isEnabled());
    }

    @Test
    public void snackbarMessageKeepsItsFirstLineClearOfTheEdge() {
        SnackbarMessageView message = new SnackbarMessageView(context, null);
        // These are Material's own vertical paddings for two-line and single-line snackbars. Their
        // difference is the bottom padding that Material applies.
        int defaultPadding = context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_snackbar_padding_vertical_2lines);
        int delta = context.getResources().getDimensionPixelSize(com.google.android.material.R.dimen.design_snackbar_padding_vertical);
        // When handed exactly Material's default pair, the view is expected to replace the top
        // padding with its first-line padding and drop the bottom padding to 0.
        message.setPadding(5, defaultPadding, 5, defaultPadding - delta);
        assertEquals(context.getResources().getDimensionPixelOffset(resources.CardDimens.firstLinePadding), message.getPaddingTop());
        assertEquals(0, message.getPaddingBottom());
        // Any other padding passes through unchanged, here a top padding of 3.
        message.setPadding(5, 3, 5, 4);
        assertEquals(3, message.getPaddingTop());
    }

    /**
     * Builds a banner in a real activity so that its layout choice can be read. Actions passed as
     * null are left out of the attribute set, so the banner sees them as absent and not as empty.
     */
    private Banner banner(String message, String primaryAction, String secondaryAction, int width) {
        org.robolectric.android.AttributeSetBuilder attrs = Robolectric.buildAttributeSet().addAttribute(res.R.attr.message, message);
        if (primaryAction != null) {
            attrs.addAttribute(res.R.attr.primaryAction, primaryAction);
        }
        if (secondaryAction != null) {
            attrs.addAttribute(res.R.attr.secondaryAction, secondaryAction);
        }
        // The banner is constructed from the activity, not from the themed test context, so it is
        // attached to a window once setContentView runs.
        android.app.Activity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        Banner banner = new Banner(host, attrs.build());
        host.setContentView(banner);
        // The width is exact and the height unspecified, and layout then uses the measured height,
        // so the banner picks its row at the given width.
        banner.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        banner.layout(0, 0, width, banner.getMeasuredHeight());
        return banner;
    }

    @Test
    public void bannerWithoutActionsShowsOnlyItsMessage() {
        Banner banner = banner("Maintenance tonight", null, null, 1000);
        // With no actions, only the information row is shown, and both the action row and the
        // divider are hidden.
        View information = banner.getBinding().informationBanner.getRoot();
        assertEquals(View.VISIBLE, information.getVisibility());
        assertEquals("Maintenance tonight", ((TextView) information.findViewById(res.IdResources.message)).getText().toString());
        assertEquals(View.GONE, banner.getBinding().expandedActionBanner.getRoot().getVisibility());
        assertEquals(View.GONE, banner.getBinding().actionDivider.getVisibility());
    }

    @Test
    public void bannerPicksExpandedForAShortMessageAndItsActionRunsTheCallback() {
        // Two short labels and a short message fit in 1000 px, so the expanded row is expected.
        Banner banner = banner("Update ready", "Install", "Later", 1000);
        assertEquals(View.VISIBLE, banner.getBinding().expandedActionBanner.getRoot().getVisibility());
        assertEquals(View.GONE, banner.getBinding().collapsedActionBanner.getRoot().getVisibility());
        // as tall as the row it shows (and the divider over it): the collapsed row takes no room
        assertEquals(banner.getBinding().expandedActionBanner.getRoot().getMeasuredHeight()
                + banner.getBinding().actionDivider.getMeasuredHeight(), banner.getMeasuredHeight());
        List<String> clicked = new ArrayList<>();
        banner.setPrimaryActionClickCallback(() -> {
            clicked.add("install");
            return Unit.INSTANCE;
        });
        // The action button is reached through its progress button binding, and a click there must
        // reach the callback set after construction.
        banner.getBinding().expandedActionBanner.primaryActionButton.getProgressButtonBinding().primaryButton.performClick();
        assertEquals(List.of("install"), clicked);
        assertEquals("Install", banner.getBinding().expandedActionBanner.primaryActionButton.getProgressButtonBinding().primaryButton.getText().toString());
        // taken off the screen and put back, the action still runs the callback
        android.view.ViewGroup parent = (android.view.ViewGroup) banner.getParent();
        parent.removeView(banner);
        parent.addView(banner);
        banner.getBinding().expandedActionBanner.primaryActionButton.getProgressButtonBinding().primaryButton.performClick();
        assertEquals(List.of("install", "install"), clicked);
    }

    @Test
    @org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
    public void bannerWhoseMessageIsCutOffCollapses() {
        Banner banner = banner("Your device will restart to finish installing the security update that your organisation requires today", "Install", null, 300);
        assertEquals(View.VISIBLE, banner.getBinding().collapsedActionBanner.getRoot().getVisibility());
        assertEquals(View.GONE, banner.getBinding().expandedActionBanner.getRoot().getVisibility());
        // With only a primary action given, the collapsed row hides its secondary button.
        assertEquals(View.GONE, banner.getBinding().collapsedActionBanner.secondaryActionButton.getVisibility());
    }

    /** An activity with the components' theme showing the view, as a host screen would. */
    static androidx.appcompat.app.AppCompatActivity host(View view) {
        // setup moves the activity through its start lifecycle before the theme is set and the
        // view becomes its content.
        androidx.appcompat.app.AppCompatActivity host = Robolectric.buildActivity(androidx.appcompat.app.AppCompatActivity.class).setup().get();
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        host.setContentView(view);
        return host;
    }

    @Test
    public void progressButtonRunsItsClickAndSwapsItsLabelForProgress() {
        List<String> clicked = new ArrayList<>();
        // The model has one button with the Save label and given colours, and its click lambda
        // records each press.
        app.cards.ui.viewmodels.ButtonsViewModel model = new app.cards.ui.viewmodels.ButtonsViewModel(context, 1, "Save", 0,
                0xFF1565C0, 0xFFFFFFFF, false, true, () -> {
                    clicked.add("save");
                    return Unit.INSTANCE;
                });
        com.lanrilor.visionux.ui.components.progressButton.ProgressButton button =
                new com.lanrilor.visionux.ui.components.progressButton.ProgressButton(context, null);
        button.setViewModel(model);
        // The progress button exposes its inner binding, so the test reads the real primary and
        // secondary buttons.
        app.databinding.CardButtonsBinding binding = button.getProgressButtonBinding();
        assertEquals(View.VISIBLE, binding.primaryButton.getVisibility());
        assertEquals(View.GONE, binding.secondaryButton.getVisibility());
        assertEquals("Save", binding.primaryButton.getText().toString());
        binding.primaryButton.performClick();
        assertEquals(List.of("save"), clicked);

        // startProgress changes the model, and the binding must be executed before the progress
        // bar and text colour are read.
        model.startProgress();
        binding.executePendingBindings();
        assertEquals(View.VISIBLE, binding.progressBar.getVisibility());
        // While progress runs, the label's text colour is expected to be 0, a fully transparent
        // colour, so the label stays in place but is not seen.
        assertEquals(0, binding.primaryButton.getCurrentTextColor());
    }

    @Test
    public void emptyStateShowsItsTextsAndHandsTheActionClickOn() {
        // All three texts come from attributes, and the view is hosted before it is read so that
        // its inflation has run.
        EmptyState empty = new EmptyState(context, Robolectric.buildAttributeSet()
                .addAttribute(res.R.attr.emptyStateHeader, "No messages")
                .addAttribute(res.R.attr.emptyStateSubHeader, "New messages show here")
                .addAttribute(res.R.attr.emptyStateActionText, "Refresh").build());
        host(empty);
        List<String> clicked = new ArrayList<>();
        // The listener set on the whole view is expected to receive clicks on its inner action
        // button.
        empty.setOnClickListener(v -> clicked.add("refresh"));
        assertEquals("No messages", empty.getBinding().header.getText().toString());
        assertEquals("New messages show here", empty.getBinding().subHeader.getText().toString());
        assertEquals("Refresh", empty.getBinding().actionButton.getText().toString());
        empty.getBinding().actionButton.performClick();
        assertEquals(List.of("refresh"), clicked);
    }

    @Test
    public void errorStateNeedsItsImageAndShowsTheRetryInProgress() {
        // The error state is given a header but no image attribute.
        ErrorState withoutImage = new ErrorState(context, Robolectric.buildAttributeSet()
                .addAttribute(res.R.attr.errorStateHeader, "Could not load").build());
        try {
            // Attaching it is expected to throw an InflateException naming the missing image
            // attribute. The AssertionError is not an InflateException, so if no exception is
            // thrown it escapes the catch and fails the test.
            host(withoutImage);
            throw new AssertionError("attached without its image");
        } catch (android.view.InflateException expected) {
            assertTrue(expected.getMessage().contains("state_image"));
        }

        // The image is given as a drawable reference, and the retry label is passed as the primary
        // action text.
        ErrorState error = new ErrorState(context, Robolectric.buildAttributeSet()
                .addAttribute(res.R.attr.errorStateHeader, "Could not load")
                .addAttribute(res.R.attr.errorStateImage, "@drawable/card_error_image")
                .addAttribute(res.R.attr.errorStatePrimaryActionText, "Retry").build());
        host(error);
        assertEquals("Could not load", error.getBinding().secondaryText.getText().toString());
        // Setting progress changes the inner button's binding, which is executed before the
        // progress bar is read.
        error.setPrimaryActionInProgress(true);
        app.databinding.CardButtonsBinding retry = error.getBinding().progressButton.getProgressButtonBinding();
        retry.executePendingBindings();
        assertEquals(View.VISIBLE, retry.progressBar.getVisibility());
    }

    @Test
    public void stickyHeaderRowsBindThroughTheirLayouts() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The section view is inflated from its layout, and its data binding is then fetched from
        // the inflated root view.
        SectionView section = (SectionView) inflater.inflate(layouts.BindingIds.section_header_view, null);
        // A ColorBindingAdapters instance is bound as the section's view model. The test expects
        // the first icon hidden and the third icon shown with a drawable and a content
        // description.
        section.setViewModel(new section.ColorBindingAdapters());
        app.databinding.SectionBinding sectionBinding = androidx.databinding.DataBindingUtil.getBinding(section);
        sectionBinding.executePendingBindings();
        assertEquals(View.GONE, sectionBinding.firstIcon.getVisibility());
        assertEquals(View.VISIBLE, sectionBinding.thirdIcon.getVisibility());
        assertTrue(sectionBinding.thirdIcon.getDrawable() != null);
        assertEquals("Section", sectionBinding.thirdIcon.getContentDescription().toString());
        // setActive is expected to set the view's activated state.
        section.setActive(true);
        assertTrue(section.isActivated());

        DetailView detail = (DetailView) inflater.inflate(layouts.BindingIds.detail_view, null);
        // A default detail model is expected to hide the secondary text, end its title with an
        // ellipsis, and leave the view not clickable.
        app.detail.DetailViewModel model = new app.detail.DetailViewModel();
        detail.setViewModel(model);
        app.databinding.CheckableTextBinding detailBinding = androidx.databinding.DataBindingUtil.getBinding(detail);
        detailBinding.executePendingBindings();
        assertEquals(model, detail.getViewModel());
        assertEquals(View.GONE, detailBinding.secondaryText.getVisibility());
        assertEquals(android.text.TextUtils.TruncateAt.END, detailBinding.titleText.getEllipsize());
        assertFalse(detail.isClickable());
    }

    @Test
    public void actionBarMovesUpOverASnackbarAndBackWhenItGoes() {
        // A CoordinatorLayout is needed because the behavior works only through its layout params
        // and dependency callbacks.
        androidx.coordinatorlayout.widget.CoordinatorLayout parent = new androidx.coordinatorlayout.widget.CoordinatorLayout(context);
        LinearLayout bar = new LinearLayout(context);
        androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams params =
                new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(600, 100);
        params.gravity = android.view.Gravity.BOTTOM;
        com.lanrilor.visionux.ui.fabar.FABarSnackbarTranslateYBehavior behavior =
                new com.lanrilor.visionux.ui.fabar.FABarSnackbarTranslateYBehavior(context, null);
        params.setBehavior(behavior);
        parent.addView(bar, params);
        host(parent);
        com.google.android.material.snackbar.Snackbar snackbar = com.google.android.material.snackbar.Snackbar.make(parent, "Saved", 0);
        View snack = snackbar.getView();
        // The snackbar view is added to the parent by hand, at the bottom and 48 px tall, instead
        // of being shown. This keeps the test free of the snackbar's show animation.
        parent.addView(snack, new androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams(600, 48));
        ((androidx.coordinatorlayout.widget.CoordinatorLayout.LayoutParams) snack.getLayoutParams()).gravity = android.view.Gravity.BOTTOM;
        // Measuring and laying out gives the snackbar view its real height, which the behavior
        // reads.
        parent.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, 600, 800);
        assertTrue(behavior.layoutDependsOn(parent, bar, snack));
        // The behavior callbacks are called directly. After a change, the bar is expected to be
        // moved up by exactly the snackbar's height, which is -48 here.
        behavior.onDependentViewChanged(parent, bar, snack);
        assertEquals(-snack.getHeight(), bar.getTranslationY(), 0.5f);
        // When the snackbar is removed, the bar is expected to return to a translation of 0.
        behavior.onDependentViewRemoved(parent, bar, snack);
        assertEquals(0f, bar.getTranslationY(), 0f);
    }

    /**
     * Builds count tiles named App 0, App 1 and so on, each recording its own name on click. The
     * second callback is null, so these tiles have no icon action.
     */
    private static List<TileViewModel> tiles(int count, List<String> clicked) {
        List<TileViewModel> tiles = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            // A fresh name is made for each tile, so each lambda captures its own effectively
            // final value instead of the loop counter.
            String name = "App " + i;
            tiles.add(new TileViewModel(name, 0, "", 0, () -> {
                clicked.add(name);
                return Unit.INSTANCE;
            }, null, "", TileIconShape.CIRCULAR, "", null, false, 0, false, "", 1f, 0.12f, false, false, "app" + i));
        }
        return tiles;
    }

    private static void layOut(View view) {
        // A fixed width of 1000 px with up to 2000 px of height gives each tile container the same
        // room in every test.
        view.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 1000, view.getMeasuredHeight());
    }

    @Test
    public void horizontalTilesShowTwoRowsAndTheExpandCountWhenTheyDoNotFit() {
        List<String> clicked = new ArrayList<>();
        com.lanrilor.visionux.ui.components.card.tile.HorizontalTilesContainer container =
                new com.lanrilor.visionux.ui.components.card.tile.HorizontalTilesContainer(context,
                        Robolectric.buildAttributeSet().addAttribute(res.R.attr.tilesTitle, "Apps").build());
        host(container);
        // Eight tiles at this width are expected to need more than two rows, so the container
        // keeps two rows and shows an expand label with the total count.
        container.setTilesData(tiles(8, clicked));
        layOut(container);
        assertEquals(2, container.getCurrentRowCount());
        TextView expand = container.findViewById(res.R.id.expand);
        assertEquals("See all (8)", expand.getText().toString());
        assertEquals(View.VISIBLE, expand.getVisibility());
        RecyclerView grid = container.findViewById(res.R.id.recycler_view);
        // The first grid child is the first tile, and a click on it records its name.
        grid.getChildAt(0).performClick();
        assertEquals(List.of("App 0"), clicked);

        // Two tiles fit in one row, so the row count drops to 1 and the expand label is hidden.
        container.setTilesData(tiles(2, clicked));
        assertEquals(1, container.getCurrentRowCount());
        assertEquals(View.GONE, expand.getVisibility());
        // from one row to two: the expand button counts the rows the new data needs
        container.setTilesData(tiles(5, clicked));
        // Five tiles are expected to fill two rows with none left over, so no expand label is
        // needed.
        assertEquals(2, container.getCurrentRowCount());
        assertEquals(View.GONE, expand.getVisibility());
        // set without the diff, the grid takes the new row count too
        container.setTilesDataOverrideDiffUtil(tiles(2, clicked));
        assertEquals(1, ((androidx.recyclerview.widget.GridLayoutManager) grid.getLayoutManager()).getSpanCount());
    }

    @Test
    public void verticalTilesHaveAHeaderRowDragMovesATileAndEditModeBlocksClicks() {
        com.lanrilor.visionux.ui.components.card.tile.VerticalTilesContainer container =
                new com.lanrilor.visionux.ui.components.card.tile.VerticalTilesContainer(context,
                        Robolectric.buildAttributeSet().addAttribute(res.R.attr.tilesTitle, "Favourites").build());
        List<String> clicked = new ArrayList<>();
        // The data is set before the container is hosted and laid out, so the first layout already
        // holds the tiles.
        container.setTilesData(tiles(4, clicked));
        host(container);
        layOut(container);
        RecyclerView grid = container.findViewById(app.res.R.id.item_list);
        com.lanrilor.visionux.ui.components.card.tile.VerticalTilesAdapter adapter = container.getTypedAdapter();
        // Four tiles plus one header row give 5 adapter items, with the header at position 0.
        assertEquals(5, adapter.getItemCount());
        assertEquals("Favourites", ((TextView) grid.getChildAt(0).findViewById(res.IdResources.headerText)).getText().toString());

        androidx.recyclerview.widget.ItemTouchHelper helper = null;
        // ItemTouchHelper attaches itself as an item decoration, so scanning the decorations shows
        // whether dragging was wired up.
        for (int i = 0; i < grid.getItemDecorationCount(); i++) {
            if (grid.getItemDecorationAt(i) instanceof androidx.recyclerview.widget.ItemTouchHelper) {
                helper = (androidx.recyclerview.widget.ItemTouchHelper) grid.getItemDecorationAt(i);
            }
        }
        assertTrue("drag helper attached", helper != null);
        // A separate callback over the same adapter is used to perform the move, so the test does
        // not need touch events.
        com.lanrilor.visionux.ui.components.card.tile.TilesItemTouchCallback drag =
                new com.lanrilor.visionux.ui.components.card.tile.TilesItemTouchCallback(adapter);
        // Moving from position 1 to 3 places App 0 at position 3. After relayout, a click there
        // records App 0.
        drag.onMove(grid, grid.findViewHolderForAdapterPosition(1), grid.findViewHolderForAdapterPosition(3));
        layOut(container);
        grid.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(List.of("App 0"), clicked);

        List<String> edits = new ArrayList<>();
        // Setting the edit listeners is expected to put the adapter into edit mode. The header
        // then shows its save button after the next layout.
        adapter.setEditListeners(v -> edits.add("cancel"), v -> edits.add("save"));
        layOut(container);
        View header = grid.getChildAt(0);
        assertEquals(View.VISIBLE, header.findViewById(res.IdResources.saveButton).getVisibility());
        header.findViewById(res.IdResources.saveButton).performClick();
        // In edit mode a tile click must not reach its callback, so clicked still holds only the
        // earlier App 0.
        grid.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(List.of("save"), edits);
        assertEquals(List.of("App 0"), clicked);
    }

    @Test
    public void timerCountsDownEachSecondAndStopsAtZero() {
        com.lanrilor.visionux.ui.components.timer.TimerProgress timer =
                new com.lanrilor.visionux.ui.components.timer.TimerProgress(context, null);
        host(timer);
        List<String> states = new ArrayList<>();
        timer.addStateCallback(new com.lanrilor.visionux.ui.components.timer.TimerProgress.StateCallback() {
            public void onStart() { states.add("start"); }
            public void onCancel() { states.add("cancel"); }
            public void onStop() { states.add("stop"); }
        });
        // The model starts with 3 seconds. Each idled second of the main looper lets the timer's
        // queued ticks run.
        app.timer.ProgressTimerViewModel model = new app.timer.ProgressTimerViewModel(3, true);
        timer.setViewModel(model);
        timer.startTimer();
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        timer.getBinding().executePendingBindings();
        // After one idled second the test expects 1 remaining and only the start callback so far.
        assertEquals(1, model.getRemaining());
        assertEquals(List.of("start"), states);
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
        assertEquals(0, model.getRemaining());
        // When the count reaches 0, the timer is expected to call onStop and not onCancel, and to
        // describe itself as Stopped.
        assertEquals(List.of("start", "stop"), states);
        assertEquals("Stopped", timer.describeState());
    }

    @Test
    public void webVideoLoadsTheIframePageAndBlocksNavigation() {
        com.lanrilor.visionux.ui.components.video.WebBasedVideoLayout video =
                new com.lanrilor.visionux.ui.components.video.WebBasedVideoLayout(context, null);
        host(video);
        // Setting the URL is expected to load an HTML page into the WebView and not to navigate to
        // the URL itself.
        video.setVideoUrl("https://video.example/embed/42");
        android.webkit.WebView web = video.findViewById(app.res.R.id.video_view);
        org.robolectric.shadows.ShadowWebView.LoadData page = org.robolectric.Shadows.shadowOf(web).getLastLoadData();
        // Robolectric records the loaded data as given, and this page was loaded base64 encoded,
        // so it is decoded before the test looks for an iframe pointing at the URL.
        String html = new String(android.util.Base64.decode(page.data, android.util.Base64.DEFAULT), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(html.contains("<iframe") && html.contains("https://video.example/embed/42"));

        android.webkit.WebViewClient client = org.robolectric.Shadows.shadowOf(web).getWebViewClient();
        // A request is built for a main-frame GET with a user gesture to a different host, which
        // is the kind of navigation the page must not follow.
        android.webkit.WebResourceRequest away = new android.webkit.WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse("https://elsewhere.example/"); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public java.util.Map<String, String> getRequestHeaders() { return java.util.Map.of(); }
        };
        // Returning true from shouldOverrideUrlLoading stops the WebView from loading the request.
        // The client is also expected to show a toast saying the redirect was blocked.
        assertTrue(client.shouldOverrideUrlLoading(web, away));
        assertEquals(context.getString(resources.StringRes.redirectBlocked), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
