/*
 * Holds the views of a video layout, two icons, an image and a WebBasedVideoView, with no bound
 * model. The static inflate methods build it from BindingIds.videoView through the default
 * DataBindingComponent, detached from any parent. getWebViewForVideo exposes the same view as the
 * videoView field.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.resources.BindingIds;

import com.lanrilor.visionux.ui.components.video.WebBasedVideoView;

public abstract class VideoViewBinding extends ViewDataBinding {

    @NonNull
    public final AppCompatImageView firstIcon;

    @NonNull
    public final ImageView image;

    @NonNull
    public final AppCompatImageView secondIcon;

    @NonNull
    public final WebBasedVideoView videoView;

    /**
     * Parameter order is first icon, image, second icon, video view.
     */
    protected VideoViewBinding(Object obj, View view, int i, AppCompatImageView appCompatImageView, ImageView imageView, AppCompatImageView appCompatImageView2, WebBasedVideoView webBasedVideoView) {
        super(obj, view, i);
        this.firstIcon = appCompatImageView;
        this.image = imageView;
        this.secondIcon = appCompatImageView2;
        this.videoView = webBasedVideoView;
    }

    @NonNull
    public static VideoViewBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // The default DataBindingComponent is null unless one was set app-wide.
        return inflateWithBinding(layoutInflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static VideoViewBinding inflateWithBinding(@NonNull LayoutInflater layoutInflater, Object obj) {
        // No parent and no attach, so the caller must add the root view to its container.
        return (VideoViewBinding) ViewDataBinding.inflateInternal(layoutInflater, BindingIds.videoView, null, false, obj);
    }

    /** The video's web view, as the long card view names it. */
    public WebBasedVideoView getWebViewForVideo() {
        return videoView;
    }
}
