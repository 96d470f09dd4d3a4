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
 * screen with its attributes, drives one action of each, prints the view tree and saves target/visionux.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
public class VisionuxExample {

    @Test
    public void run() throws Exception {
        AppCompatActivity host = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        host.setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light);
        LinearLayout screen = new LinearLayout(host);
        screen.setOrientation(LinearLayout.VERTICAL);

        Button button = new Button(host, Robolectric.buildAttributeSet()
                .addAttribute(res.R.attr.buttonHeight, "48").addAttribute(android.R.attr.text, "Open report").build());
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
        navigation.setOnItemSelectedListener(item -> {
            System.out.println("navigation selected: " + item.getTitle());
            return true;
        });
        screen.addView(navigation);

        ScrollView scroll = new ScrollView(host);
        scroll.addView(screen);
        host.setContentView(scroll);
        shadowOf(Looper.getMainLooper()).idle();

        button.performClick();
        saving.startProgress();
        progress.getProgressButtonBinding().executePendingBindings();
        System.out.println("progress button busy: " + (progress.getProgressButtonBinding().progressBar.getVisibility() == View.VISIBLE));
        banner.getBinding().expandedActionBanner.primaryActionButton.getProgressButtonBinding().primaryButton.performClick();
        error.setPrimaryActionInProgress(true);
        System.out.println("error state retrying: " + error.getPrimaryActionInProgress());
        section.setActive(true);
        navigation.setSelectedItemId(2);
        shadowOf(Looper.getMainLooper()).idle();

        View root = host.getWindow().getDecorView();
        AppLauncher.dump(root, "");
        AppLauncher.save(root, new File("target/visionux.png"));
    }

    private static org.robolectric.android.AttributeSetBuilder attrs() {
        return Robolectric.buildAttributeSet();
    }
}
