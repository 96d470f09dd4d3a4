/*
 * A sticky view that data-binds its inflated layout to a DetailViewModel once inflation finishes.
 */
package com.lanrilor.visionux.ui.stickyheader;

import app.databinding.CheckableTextBinding;

import android.content.Context;
import android.util.AttributeSet;

import androidx.databinding.DataBindingUtil;

import widgets.StickyBaseView;
import app.detail.DetailViewModel;

public class DetailView extends StickyBaseView {

    private CheckableTextBinding binding;
    private DetailViewModel viewModel;

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The binding is set only here, so it stays null until inflation completes, and
        // setViewModel must not be called before then.
        this.binding = (CheckableTextBinding) DataBindingUtil.bind(this.getRootView());
    }

    public void setViewModel(DetailViewModel vm) {
        this.viewModel = vm;
        this.binding.setDetailViewModel(vm);
    }

    public DetailViewModel getViewModel() {
        return viewModel;
    }
}
