/*
 * Builds every component into one vertical LinearLayout inside a ScrollView that becomes the
 * activity's content, and feeds data and fires actions only after the first main-looper idle has
 * attached the views. Each component is paired with a local view model, callback or binding: an
 * action is fired on the view and its effect is read back from that object and printed to standard
 * out. AppLauncher's static dump and save end the run by printing the decor view tree and drawing
 * the screen column to a PNG.
 */
package com.lanrilor.visionux;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.appcompat.app.AppCompatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.cards.ui.viewmodels.ButtonsViewModel;
import com.lanrilor.visionux.ui.components.Banner;
import com.lanrilor.visionux.ui.components.BottomNavigationView;
import com.lanrilor.visionux.ui.components.Button;
import com.lanrilor.visionux.ui.components.progressButton.ProgressButton;
import com.lanrilor.visionux.ui.patterns.EmptyState;
import com.lanrilor.visionux.ui.patterns.ErrorState;
import com.lanrilor.visionux.ui.stickyheader.DetailView;
import com.lanrilor.visionux.ui.stickyheader.SectionView;
import com.lanrilor.vmsend.AppLauncher;
import kotlin.Unit;

/**
 * Does a host screen's part for the UI components: `mvn -B test -Dtest=VisionuxExample` puts each component on one
 * screen with its attributes (with a tiles grid, a timer, a web video layout on a local page and a links list), drives
 * one action of each, shows a long card and a short card fed with data it makes, prints the view tree and saves
 * target/visionux.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VisionuxExample {

    @Test
    public void run() throws Exception {
        // setup() takes the activity through create, start and resume, so host is a live context
        // for every view built below.
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // a device has its font scale set; Robolectric's settings start without it
        android.provider.Settings.System.putFloat(host.getContentResolver(), "font_scale", 1f);
        // The theme is set before any view is built, so each constructor below resolves its
        // attributes against the Material light theme.
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        LinearLayout screen = new LinearLayout(host);
        screen.setOrientation(LinearLayout.VERTICAL);

        // Attribute values are given as strings, such as "48" for buttonHeight, and the view
        // converts them when it reads its attributes.
        Button button = new Button(host, Robolectric.buildAttributeSet()
                .addAttribute(res.R.attr.buttonHeight, "48").addAttribute(android.R.attr.text, "Open report").build());
        // The label is read when the click happens, so the printed text is whatever the button
        // shows at that moment.
        button.setOnClickListener(v -> System.out.println("button clicked: " + button.getText()));
        screen.addView(button);

        ProgressButton progress = new ProgressButton(host, null);
        ButtonsViewModel saving = new ButtonsViewModel(host, 1, "Save", 0, 0xFF1565C0, 0xFFFFFFFF, false, true,
                () -> Unit.INSTANCE);
        progress.setViewModel(saving);
        screen.addView(progress);

        Banner banner = new Banner(host, attrs()
                .addAttribute(res.R.attr.message, "An update is ready")
                .addAttribute(res.R.attr.primaryAction, "Install").addAttribute(res.R.attr.secondaryAction, "Later").build());
        // The callback is a Kotlin function type that returns Unit, so a Java lambda must return
        // Unit.INSTANCE explicitly.
        banner.setPrimaryActionClickCallback(() -> {
            System.out.println("banner action: install");
            return Unit.INSTANCE;
        });
        screen.addView(banner);

        EmptyState empty = new EmptyState(host, attrs()
                .addAttribute(res.R.attr.emptyStateHeader, "No messages")
                .addAttribute(res.R.attr.emptyStateSubHeader, "New messages show here")
                .addAttribute(res.R.attr.emptyStateActionText, "Refresh").build());
        screen.addView(empty);

        ErrorState error = new ErrorState(host, attrs()
                .addAttribute(res.R.attr.errorStateHeader, "Could not load")
                .addAttribute(res.R.attr.errorStateSubHeader, "Check the connection")
                .addAttribute(res.R.attr.errorStateImage, "@drawable/card_error_image")
                .addAttribute(res.R.attr.errorStatePrimaryActionText, "Retry").build());
        screen.addView(error);

        // Inflating with screen as parent gives the view matching layout params, while
        // attachToRoot false leaves adding it to the next line; the cast throws ClassCastException
        // if the layout's root is not a SectionView.
        SectionView section = (SectionView) LayoutInflater.from(host).inflate(layouts.BindingIds.section_header_view, screen, false);
        section.setViewModel(new section.ColorBindingAdapters());
        screen.addView(section);
        DetailView detail = (DetailView) LayoutInflater.from(host).inflate(layouts.BindingIds.detail_view, screen, false);
        detail.setViewModel(new app.detail.DetailViewModel());
        screen.addView(detail);

        BottomNavigationView navigation = new BottomNavigationView(host, attrs()
                .addAttribute(res.R.attr.selectedTintColor, "#FF2E7D32").build());
        navigation.getMenu().add(0, 1, 0, "Home").setIcon(res.R.drawable.section_icon);
        navigation.getMenu().add(0, 2, 0, "Inbox").setIcon(res.R.drawable.section_icon);
        // Returning true lets the tapped item show as selected.
        navigation.setOnItemSelectedListener(item -> {
            System.out.println("navigation selected: " + item.getTitle());
            return true;
        });
        screen.addView(navigation);

        com.lanrilor.visionux.ui.components.card.tile.HorizontalTilesContainer tiles =
                new com.lanrilor.visionux.ui.components.card.tile.HorizontalTilesContainer(host,
                        attrs().addAttribute(res.R.attr.tilesTitle, "Apps").build());
        java.util.List<com.lanrilor.visionux.ui.components.card.tile.TileViewModel> apps = new java.util.ArrayList<>();
        // Eight passes give tiles titled "App 1" to "App 8" with last arguments "app1" to "app8";
        // each click lambda captures its own name, so tapping the first child prints "tile
        // clicked: App 1".
        for (int i = 1; i <= 8; i++) {
            String name = "App " + i;
            apps.add(new com.lanrilor.visionux.ui.components.card.tile.TileViewModel(name, 0, "", 0, () -> {
                System.out.println("tile clicked: " + name);
                return Unit.INSTANCE;
            }, null, "", com.lanrilor.visionux.ui.components.card.tile.TileIconShape.CIRCULAR, "Work", null, false, 0, false, "",
                    1f, 0.12f, false, false, "app" + i));
        }
        screen.addView(tiles);

        com.lanrilor.visionux.ui.components.timer.TimerProgress timer = new com.lanrilor.visionux.ui.components.timer.TimerProgress(host, null);
        app.timer.ProgressTimerViewModel countdown = new app.timer.ProgressTimerViewModel(30, true);
        timer.setViewModel(countdown);
        screen.addView(timer);

        // The relative path resolves against the working directory, so Files.writeString needs an
        // existing target folder and replaces any earlier page.
        File page = new File("target/video-page.html");
        java.nio.file.Files.writeString(page.toPath(), "<html><body><p>Local video page</p></body></html>");
        com.lanrilor.visionux.ui.components.video.WebBasedVideoLayout video =
                new com.lanrilor.visionux.ui.components.video.WebBasedVideoLayout(host, null);
        screen.addView(video);

        androidx.recyclerview.widget.RecyclerView links = new androidx.recyclerview.widget.RecyclerView(host);
        links.setLayoutManager(new androidx.recyclerview.widget.LinearLayoutManager(host));
        links.setAdapter(new app.tiles.LinksTileAdapter(java.util.List.of("Help centre@$--$@https://help.example/", "https://status.example/"), url -> {
            System.out.println("link clicked: " + url);
            return Unit.INSTANCE;
        }));
        screen.addView(links);

        app.tiles.LongCardData news = new app.tiles.LongCardData();
        news.setHeaderText("Announcement");
        news.setTitle("Quarterly update");
        news.setDescription("The full report is at https://report.example/q3");
        news.setLinks(java.util.List.of("Report@$--$@https://report.example/q3"));
        app.comment.CommentViewModel comments = new app.comment.CommentViewModel();
        // The comment's time is one hour back: 3_600_000 ms is 60 × 60 × 1000.
        comments.setComments(java.util.List.of(new app.comment.CommentModel("Ana", "Great quarter, see https://team.example", System.currentTimeMillis() - 3_600_000L)));
        news.setComments(comments);
        news.setLinkClickListener(url -> {
            System.out.println("long card link clicked: " + url);
            return Unit.INSTANCE;
        });
        com.lanrilor.visionux.ui.components.card.longcard.LongCardView longCard =
                new com.lanrilor.visionux.ui.components.card.longcard.LongCardView(host, null);
        longCard.setViewModel(news);
        screen.addView(longCard);

        app.databinding.CardLayoutBindingImpl shortCard = androidx.databinding.DataBindingUtil.inflate(LayoutInflater.from(host),
                layouts.BindingIds.component_short_card, screen, false);
        CardsTest.ShortCard expense = new CardsTest.ShortCard();
        File image = new File("target/card-image.png");
        // A 160×90 bitmap filled with one colour; PNG is lossless, so the quality value 100 has no
        // effect on the file.
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(160, 90, android.graphics.Bitmap.Config.ARGB_8888);
        picture.eraseColor(0xFF00897B);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(image)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        // An absolute file: URI, so whatever loads the image does not depend on the working
        // directory.
        expense.imageUrl = image.getAbsoluteFile().toURI().toString();
        expense.actions = new app.actions.ActionsViewModel(java.util.List.of(
                new app.actions.ActionItem("approve", "Approve", true, app.actions.ActionStatus.ENABLED),
                new app.actions.ActionItem("reject", "Reject", false, app.actions.ActionStatus.ENABLED)), style -> {
                    System.out.println("short card action: " + style);
                    return Unit.INSTANCE;
                });
        // BR.model must name a variable declared in that layout; setVariable returns false and
        // binds nothing when it does not.
        shortCard.setVariable(com.lanrilor.visionux.core.BR.model, expense);
        screen.addView(shortCard.getRoot());

        // The ScrollView lets the column grow taller than the configured 891dp screen.
        ScrollView scroll = new ScrollView(host);
        scroll.addView(screen);
        host.setContentView(scroll);
        // Running the pending main-looper work attaches and lays out the views before any data or
        // action below reaches them.
        shadowOf(Looper.getMainLooper()).idle();

        tiles.setTilesData(apps);
        timer.startTimer();
        video.setVideoUrl(page.toURI().toString());
        // Moves the paused looper's clock forward 2 seconds and runs every task that falls due in
        // that window, so the timer's posted ticks run.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        System.out.println("timer after 2 s: " + countdown.getRemaining() + " s left, " + timer.describeState());
        System.out.println("video page: " + shadowOf((android.webkit.WebView) video.findViewById(app.res.R.id.video_view)).getLastLoadData().data.trim());
        // measure(0, 0) measures with UNSPECIFIED in both directions; the idle after it lets the
        // RecyclerViews lay out rows, so getChildAt(0) below has a child to tap.
        root(host).measure(0, 0);
        shadowOf(Looper.getMainLooper()).idle();
        ((androidx.recyclerview.widget.RecyclerView) tiles.findViewById(res.R.id.recycler_view)).getChildAt(0).performClick();
        links.getChildAt(0).performClick();
        // Both taps go through the short card's binding; the count that expense records is printed
        // after them.
        shortCard.actionButton.performClick();
        shortCard.cardActions.primaryButton.getProgressButtonBinding().primaryButton.performClick();
        System.out.println("short card taps: " + expense.clicks);
        button.performClick();
        saving.startProgress();
        // executePendingBindings applies the changed view model at once rather than on the next
        // frame, so the visibility check reads the new state.
        progress.getProgressButtonBinding().executePendingBindings();
        System.out.println("progress button busy: " + (progress.getProgressButtonBinding().progressBar.getVisibility() == View.VISIBLE));
        banner.getBinding().expandedActionBanner.primaryActionButton.getProgressButtonBinding().primaryButton.performClick();
        // The flag is set, then read back from the same view to print the retrying state.
        error.setPrimaryActionInProgress(true);
        System.out.println("error state retrying: " + error.getPrimaryActionInProgress());
        // the retry ends, and its button shows its label again
        error.setPrimaryActionInProgress(false);
        // These last state changes are followed by an idle, so the tree dump and the picture both
        // show them.
        section.setActive(true);
        navigation.setSelectedItemId(2);
        shadowOf(Looper.getMainLooper()).idle();

        View root = host.getWindow().getDecorView();
        AppLauncher.dump(root, "");
        // The picture is of screen, not of the decor view, so the PNG takes the column's laid-out
        // size.
        AppLauncher.save(screen, new File("target/visionux.png"));
    }

    private static View root(AppCompatActivity host) {
        return host.getWindow().getDecorView();
    }

    /**
     * A shorter name for Robolectric.buildAttributeSet(), so each component's attributes can be
     * chained from a fresh builder.
     */
    private static org.robolectric.android.AttributeSetBuilder attrs() {
        return Robolectric.buildAttributeSet();
    }
}
