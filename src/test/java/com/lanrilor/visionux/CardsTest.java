/*
 * Tests the card UI components under Robolectric with a Material-themed context. One test inflates
 * every layout listed by the binding-id classes through data binding. Others build a LongCardData
 * or the ShortCard model, attach the view to a host activity through ComponentsTest.host, drain
 * the main looper, and read the generated binding's views. Looper time is advanced to drive the
 * long card's timer and the comment row's refresh, and taps are checked through callbacks that
 * record what they receive.
 */
package com.lanrilor.visionux;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.comment.CommentAdapter;
import app.comment.CommentModel;
import app.comment.CommentViewModel;
import app.databinding.CardLayoutBindingImpl;
import app.tiles.LongCardData;
import com.lanrilor.visionux.core.BR;
import com.lanrilor.visionux.ui.components.card.longcard.LongCardView;
import kotlin.Unit;
import viewmodels.CardViewModel;

/** The long and short cards, their comments, and every layout the data-binding mappers list. */
@RunWith(RobolectricTestRunner.class)
public class CardsTest {
    /**
     * Material Components views need this theme when they inflate, so the themed wrapper is used
     * in place of the bare application.
     */
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_MaterialComponents_Light);

    @org.junit.Before
    public void setUp() {
        // a device has its font scale set; Robolectric's settings start without it
        android.provider.Settings.System.putFloat(context.getContentResolver(), "font_scale", 1f);
    }

    @Test
    public void everyLayoutTheMappersListLoadsThroughDataBinding() throws Exception {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Each public static int field of BindingIds is a layout id; getInt(null) reads it because
        // the fields are static.
        for (Field layout : layouts.BindingIds.class.getFields()) {
            // the sticky-header rows bind themselves when they are inflated
            boolean selfBinding = layout.getName().equals("detail_view") || layout.getName().equals("section_header_view");
            // The field name is passed as the failure message, so a layout that does not bind is
            // named in the report.
            ViewDataBinding binding = selfBinding ? DataBindingUtil.getBinding(inflater.inflate(layout.getInt(null), null))
                    : DataBindingUtil.inflate(inflater, layout.getInt(null), null, false);
            assertTrue(layout.getName(), binding != null);
        }
        // The privacy layouts are listed elsewhere and are checked the same way.
        for (int layout : new int[]{privacy.LayoutIds.gdpr_legal_info_fragment, privacy.LayoutIds.gdpr_privacy_main, privacy.LayoutIds.img_pdf}) {
            assertTrue(DataBindingUtil.inflate(inflater, layout, null, false) != null);
        }
    }

    @Test
    public void longCardShowsTheTimerTitleWhileItRunsAndSlidesOutWhenItExpires() {
        LongCardData card = new LongCardData();
        card.setTitle("Quarterly update");
        card.setHeaderText("Announcement");
        card.setTimerTitle("Closing soon");
        card.setMode(3);
        // The card's timestamp is a minute before now.
        card.setTimestamp(System.currentTimeMillis() - 60_000);
        card.setLinks(List.of("Report@$--$@https://report.example"));
        List<String> expired = new ArrayList<>();
        // The timer callback records each expiry so the test can check that it fired exactly once.
        card.setTimer(() -> expired.add("expired"));
        LongCardView view = new LongCardView(context, null);
        view.setViewModel(card);
        // Attaching the view to a host activity lets its bindings and posted work run.
        ComponentsTest.host(view);
        // Runs the posts queued while the view was attached, so the first bound state is on
        // screen.
        ShadowLooper.idleMainLooper();
        assertEquals("Announcement", view.binding.bannerSection.textView.getText().toString());
        assertEquals("Closing soon", view.binding.titleText.getText().toString());
        // While the timer runs the title shows the timer title and the action section stays
        // hidden.
        assertEquals(View.GONE, view.binding.actionSection.getRoot().getVisibility());

        // Advancing the looper clock by four seconds is enough for this card's timer to run out.
        ShadowLooper.idleMainLooper(4, TimeUnit.SECONDS);
        assertTrue(card.isExpired());
        assertEquals(List.of("expired"), expired);
        assertFalse(card.isShowBanner());
        // Bindings update on the next frame, so pending ones are run before the view is read.
        view.binding.executePendingBindings();
        assertEquals("Quarterly update", view.binding.titleText.getText().toString());
        // Once expired, the card shows its own title and its actions.
        assertEquals(View.VISIBLE, view.binding.actionSection.getRoot().getVisibility());
    }

    @Test
    public void longCardWithoutTimerShowsItsCommentsKeyValuesTilesAndActions() {
        LongCardData card = new LongCardData();
        card.setTitle("Team news");
        card.setDescription("See https://news.example/team");
        CommentViewModel comments = new CommentViewModel();
        comments.setComments(List.of(new CommentModel("Ana", "Great news", System.currentTimeMillis())));
        card.setComments(comments);
        List<com.lanrilor.visionux.ui.components.card.tile.TileViewModel> tiles = new ArrayList<>();
        // A single tile, so the vertical tile list has something to show.
        tiles.add(new com.lanrilor.visionux.ui.components.card.tile.TileViewModel("Mail", 0, "", 0, () -> Unit.INSTANCE, null, "",
                com.lanrilor.visionux.ui.components.card.tile.TileIconShape.CIRCULAR, "", null, false, 0, false, "", 1f, 0.12f, false, false, "mail"));
        card.setVerticalTiles(tiles);
        java.util.LinkedHashMap<String, String> details = new java.util.LinkedHashMap<>();
        details.put("Owner", "Comms team");
        card.setDetails(details);
        // Collects the style each action callback receives.
        List<app.actions.ActionStyle> chosen = new ArrayList<>();
        card.setActions(new app.actions.ActionsViewModel(List.of(new app.actions.ActionItem("join", "Join", true, app.actions.ActionStatus.ENABLED)),
                style -> {
                    chosen.add(style);
                    return Unit.INSTANCE;
                }));
        LongCardView view = new LongCardView(context, null);
        view.setViewModel(card);
        ComponentsTest.host(view);
        ShadowLooper.idleMainLooper();
        assertEquals("Team news", view.binding.titleText.getText().toString());
        assertEquals(View.VISIBLE, view.binding.contentSection.getRoot().getVisibility());
        // One comment was set, so the comment list's adapter holds exactly one row.
        assertEquals(1, view.binding.contentSection.list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, view.binding.verticalTiles.getVisibility());
        assertEquals(1, ((android.view.ViewGroup) view.binding.footerSection.getRoot()).getChildCount());
        java.util.ArrayList<View> join = new java.util.ArrayList<>();
        // The Join button is found by its text inside the header section's views.
        view.binding.headerSection.getRoot().findViewsWithText(join, "Join", View.FIND_VIEWS_WITH_TEXT);
        assertEquals(View.VISIBLE, join.get(0).getVisibility());
        join.get(0).performClick();
        // Clicking Join passes PRIMARY_ACTION to the callback.
        assertEquals(List.of(app.actions.ActionStyle.PRIMARY_ACTION), chosen);
    }

    /** A host's short-card model: what its card shows, and what a tap does. */
    public static class ShortCard extends CardViewModel {
        /**
         * Records taps in order, so the test can check both the kind of tap and the sequence.
         */
        final List<String> clicks = new ArrayList<>();
        /**
         * Left null in the test, so the card is bound without an image.
         */
        String imageUrl;
        app.actions.ActionsViewModel actions;

        @Override
        public String getImageUrl() {
            return imageUrl;
        }

        @Override
        public app.actions.ActionsViewModel getActions() {
            return actions;
        }

        @Override
        public String getTitle() {
            return "Expense report";
        }

        @Override
        public String getActionButtonText() {
            return "Approve";
        }

        /**
         * A tap on the card body adds "card".
         */
        @Override
        public void onCardClicked() {
            clicks.add("card");
        }

        /**
         * A tap on the action button adds "action".
         */
        @Override
        public void onActionButtonClicked() {
            clicks.add("action");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shortCardTakesItsModelAsTheBindingVariableAndHandsOnTaps() {
        CardLayoutBindingImpl binding = DataBindingUtil.inflate(LayoutInflater.from(context), layouts.BindingIds.component_short_card, null, false);
        ShortCard model = new ShortCard();
        // setVariable returns true only when the layout declares a variable with this id, so this
        // confirms the layout takes the model as BR.model.
        assertTrue(binding.setVariable(BR.model, model));
        binding.executePendingBindings();
        assertEquals("Expense report", binding.titleText.getText().toString());
        assertEquals(View.GONE, binding.subtitleText.getVisibility());
        assertEquals(View.VISIBLE, binding.actionButton.getVisibility());
        assertEquals("Approve", binding.actionButton.getText().toString());
        // laid out, each view stands below the one before it
        View card = binding.getRoot();
        // The width is fixed at 1000 and the height is left unspecified, so the measured height is
        // what the content needs.
        card.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        // Lays the card out at the size it measured.
        card.layout(0, 0, 1000, card.getMeasuredHeight());
        assertTrue(binding.titleText.getHeight() > 0);
        assertTrue(binding.descriptionText.getTop() >= binding.titleText.getBottom());
        assertTrue(binding.actionButton.getTop() >= binding.descriptionText.getBottom());
        binding.cardView.performClick();
        binding.actionButton.performClick();
        // Both taps reached the model, card first and then action.
        assertEquals(List.of("card", "action"), model.clicks);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void longCommentCollapsesToThreeLinesWithAToggle() {
        StringBuilder text = new StringBuilder();
        // Forty numbered words make text far longer than three lines at a width of 300.
        for (int i = 0; i < 40; i++) {
            text.append("word ").append(i).append(' ');
        }
        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        // The comment's time is five minutes before now, which the row shows as "5 minutes ago".
        list.setAdapter(new CommentAdapter(List.of(new CommentModel("Ana", text.toString(), System.currentTimeMillis() - 5 * 60_000)), -1, false, url -> Unit.INSTANCE));
        androidx.appcompat.app.AppCompatActivity host = ComponentsTest.host(list);
        // A width of exactly 300 forces the text to wrap; the height is capped at 2000.
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 300, 2000);
        ShadowLooper.idleMainLooper();
        View row = list.getChildAt(0);
        app.databinding.TimerRowBinding binding = DataBindingUtil.getBinding(row);
        // The row opens collapsed, showing at most three lines.
        assertEquals(3, binding.contentText.getMaxLines());
        assertEquals("5 minutes ago", binding.timeText.getText().toString());
        TextView toggle = row.findViewById(app.resources.IdResources.toggleButton);
        // The toggle is visible because the text runs past three lines.
        assertEquals(View.VISIBLE, toggle.getVisibility());
        toggle.performClick();
        // Tapping the toggle lifts the limit above three lines.
        assertTrue(binding.contentText.getMaxLines() > 3);

        // bound again in place, the row refreshes its time once a minute; a closed screen stops it
        list.setItemAnimator(null);
        list.getAdapter().notifyItemChanged(0);
        list.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 300, 2000);
        ShadowLooper.idleMainLooper();
        // Clears earlier entries so only the log lines from the coming minute are counted.
        ShadowLog.clear();
        ShadowLooper.idleMainLooper(1, TimeUnit.MINUTES);
        // A single CommentViewHolder log entry over one minute matches one refresh per minute.
        assertEquals(1, ShadowLog.getLogsForTag("CommentViewHolder").size());
        // Replacing the content view takes the list off screen, which should stop the refresh.
        host.setContentView(new View(context));
        ShadowLog.clear();
        ShadowLooper.idleMainLooper(2, TimeUnit.HOURS);
        // Two hours pass with no refresh logged once the list is gone.
        assertEquals(0, ShadowLog.getLogsForTag("CommentViewHolder").size());
    }
}
