package com.lanrilor.visionux.ui.stickyheader;

import app.databinding.CheckableTextBinding;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;

import widgets.StickyBaseView;
import viewmodels.DetailViewModel;

public class DetailView extends StickyBaseView {

    private CheckableTextBinding binding;

    public DetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The binding is assigned only here, after inflation. Calls to setViewModel before this
        // point find it null.
        this.binding = (CheckableTextBinding) DataBindingUtil.a(this.getRootView());
    }

    public void setViewModel(DetailViewModel vm) {
        this.binding.setDetailViewModel(null);
        AppCompatImageView iconView = this.binding.iconView;
        throw null;
    }

    public DetailViewModel getViewModel() {
        return null;
    }
}
