/*
 * Moves a LinearLayout up inside a CoordinatorLayout so it stays above any Snackbar that overlaps
 * it, and puts it back when a Snackbar is removed. layoutDependsOn selects Snackbar views as
 * dependencies, and onDependentViewChanged applies the offset that computeTranslationY works out.
 */
package com.lanrilor.visionux.ui.fabar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.Snackbar;

import java.util.List;

public class FABarSnackbarTranslateYBehavior extends CoordinatorLayout.Behavior<LinearLayout> {

    /**
     * The (Context, AttributeSet) constructor lets the behavior be named in a layout attribute and
     * built during inflation.
     */
    public FABarSnackbarTranslateYBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, LinearLayout child, View dependency) {
        return dependency instanceof Snackbar.SnackbarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, LinearLayout child, View dependency) {
        child.setTranslationY(computeTranslationY(parent, child));
        return false;
    }

    @Override
    public void onDependentViewRemoved(CoordinatorLayout parent, LinearLayout child, View dependency) {
        child.setTranslationY(0);
    }

    float computeTranslationY(CoordinatorLayout parent, View child) {
        float translationY = 0;
        List<View> dependencies = parent.getDependencies(child);
        for (int i = 0; i < dependencies.size(); i++) {
            View dependency = dependencies.get(i);
            if (dependency instanceof Snackbar.SnackbarLayout && parent.doViewsOverlap(child, dependency)) {
                // The offset is the most negative value over all overlapping Snackbars; for
                // example, a 120px-high Snackbar at translationY 0 gives -120, and one still
                // sliding in at translationY 120 gives 0.
                translationY = Math.min(translationY, dependency.getTranslationY() - dependency.getHeight());
            }
        }

        return translationY;
    }


}
