/*
 * A sticky section header that binds its inflated layout to a ColorBindingAdapters view model and
 * sends title clicks to onEditClick.
 */
package com.lanrilor.visionux.ui.stickyheader;

import app.databinding.SectionBinding;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import widgets.StickyBaseView;
import section.ColorBindingAdapters;

public class SectionView extends StickyBaseView {

    public interface OnEditClickListener {
    }

    private SectionBinding binding;
    private ColorBindingAdapters viewModel;


    public SectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // setViewModel reads this binding, so it must not be called before inflation has finished.
        this.binding = (SectionBinding) DataBindingUtil.bind(this.getRootView());
    }

    public void setViewModel(ColorBindingAdapters vm) {
        this.viewModel = vm;
        this.binding.setSectionViewModel(vm);

        // Each setViewModel call sets the click listener again, replacing any earlier listener on
        // titleText.
        this.binding.titleText.setOnClickListener(this::onEditClick);
    }

    public ColorBindingAdapters getViewModel() {
        return viewModel;
    }

    private void onEditClick(View v) {
    }

    public void setOnEditClickListener(OnEditClickListener callback) {
    }

    public void setActive(boolean isActive) {
        // Maps the section's active flag to the view's activated state, which state-based
        // drawables and selectors can react to.
        setActivated(isActive);
    }
}
