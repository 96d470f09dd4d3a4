/*
 * Binds a ButtonsViewModel to a card's three buttons and its progress bar. setViewModel and the
 * model's property-change callbacks set bits in mDirtyFlags and request a rebind. executeBindings
 * then snapshots and clears those bits, reads only the model properties whose bits are set, and
 * pushes the results into the views. At most one button is shown, chosen by the model's button
 * type. Each button click passes through ClickHandler into onClick, which calls the model's
 * onButtonClick. Flag reads and writes hold the instance lock, so bits set during a pass are kept
 * for the next one.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import callback.ClickHandler;
import app.cards.ui.CardBindingsKt;
import app.cards.ui.viewmodels.ButtonsViewModel;

import com.lanrilor.visionux.core.BR;
import com.lanrilor.visionux.ui.components.Button;

public class CardButtonsBindingImpl extends CardButtonsBinding implements ClickHandler.ButtonClickListener {

    /**
     * Both tables are null: mapBindings gets no included layouts and no views mapped only by id,
     * just the five views it indexes itself.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    
    /**
     * There is one listener per button. The numbers 1 to 3 given to ClickHandler come back as
     * sourceId in onClick and tell the buttons apart: 1 is secondary, 2 is primary and 3 is
     * tertiary.
     */
    private final View.OnClickListener mCallback2;
    private final View.OnClickListener mCallback1;
    private final View.OnClickListener mCallback3;

    // Bits mark which bound values must be refreshed on the next executeBindings()
    private long mDirtyFlags = -1l;
    /**
     * Collects the five bound views of the inflated root into an array, then hands that array to
     * the private constructor.
     */
    public CardButtonsBindingImpl(DataBindingComponent _bindingComponent, View root) {
        this(_bindingComponent, root, ViewDataBinding.mapBindings(_bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Slot order is fixed: 0 container, 1 secondary, 2 primary, 3 tertiary, 4 progress bar. The
     * local field count of 1 is the single observed object, the view model, which is registered as
     * id 0.
     */
    private CardButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (FrameLayout) bindings[0]
            , (Button) bindings[2]
            , (ProgressBar) bindings[4]
            , (Button) bindings[1]
            , (Button) bindings[3]
            );
        // Tags are cleared once mapBindings has found the views; setRootTag then ties the root
        // view to this binding.
        this.buttonContainer.setTag(null);
        this.primaryButton.setTag(null);
        this.progressBar.setTag(null);
        this.secondaryButton.setTag(null);
        this.tertiaryButton.setTag(null);
        setRootTag(root);
        // listeners
        this.mCallback2 = new ClickHandler(this, 2);
        this.mCallback1 = new ClickHandler(this, 1);
        this.mCallback3 = new ClickHandler(this, 3);
        // Sets the full-refresh bit 0x80 and requests the first rebind, so the views are filled
        // with null-model defaults even before any model is set.
        invalidateAll();
    }

    /**
     * Reports pending work while any dirty bit remains; executeBindings clears all of them at
     * once.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModel((ButtonsViewModel) object, fieldId);
        }
        return false;
    }
    /**
     * Maps a model property id to its dirty bit: whole object 0x1, renderEnabled 0x2,
     * backgroundColorStateList 0x4, showProgress 0x8, onSurfaceColorList 0x10, onSurfaceColor
     * 0x20, disabledStrokeColorList 0x40. Returning true tells the base class to rebind; unknown
     * ids return false and change nothing.
     */
    private boolean onChangeViewModel(ButtonsViewModel viewModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.renderEnabled) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.backgroundColorStateList) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.showProgress) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.onSurfaceColorList) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.onSurfaceColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.disabledStrokeColorList) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        if (BR.viewModel == variableId) {
            setViewModel((ButtonsViewModel) variable);
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(ButtonsViewModel ViewModel) {
        updateRegistration(0, ViewModel);
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ButtonsViewModel viewModel = this.viewModel;
        int iconSize;
        boolean viewModelShowProgress;
        int secondaryButtonTextColor;
        int progressBarVisibility;
        int primaryButtonVisibility;
        int tertiaryButtonVisibility;
        ColorStateList viewModelOnSurfaceColorList;
        String viewModelLabelText;
        int iconTintColor;
        boolean viewModelRenderEnabled;
        int secondaryButtonVisibility;
        int viewModelOnSurfaceColor;
        ColorStateList viewModelBackgroundColorStateList;
        // With no input bit set, every local takes a neutral default. None of the view setters
        // runs, because each one is guarded by a mask that lies inside 0xff.
        if ((dirtyFlags & 0xffL) != 0) {
            // Icon size and tint are read under mask 0x99, which covers the model, showProgress,
            // onSurfaceColorList and full refresh; a null model gives 0.
            if ((dirtyFlags & 0x99L) != 0 && viewModel != null) {
                iconSize = viewModel.getIconSize();
                iconTintColor = viewModel.getIconTintColor();
            } else {
                iconSize = 0;
                iconTintColor = 0;
            }
            // Read under 0xa1 for the progress bar tint. The text-color path reads it again
            // further down when only showProgress changed.
            viewModelOnSurfaceColor = (dirtyFlags & 0xa1L) != 0 && viewModel != null ? viewModel.getOnSurfaceColor() : 0;
            // Mask 0xd3 covers every input of the enabled state and the stroke color. The branch
            // bit records the outcome: 0x200000 when enabled, so the stroke uses the on-surface
            // list, and 0x100000 when disabled, so it uses the disabled stroke list.
            long renderEnabledFlags = dirtyFlags & 0xd3L;
            if (renderEnabledFlags != 0) {
                if (viewModel != null) {
                    viewModelRenderEnabled = viewModel.getRenderEnabled();
                } else {
                    viewModelRenderEnabled = false;
                }
                if (renderEnabledFlags != 0) {
                    if (viewModelRenderEnabled) {
                        dirtyFlags |= 0x200000L;
                    } else {
                        dirtyFlags |= 0x100000L;
                    }
                }
            } else {
                viewModelRenderEnabled = false;
            }
            // Default for the secondary button. It becomes VISIBLE only for button type 0, and 0
            // when the type inputs are clean, in which case it is never applied.
            secondaryButtonVisibility = View.GONE;
            // showProgress drives the text colors, the icon tint and the progress bar visibility.
            // For each consumer whose mask matches, one of a pair of branch bits is ORed in. For
            // example, showProgress false under mask 0xa9 sets 0x14000, which later triggers the
            // getOnSurfaceColor read.
            if ((dirtyFlags & 0xb9L) != 0) {
                if (viewModel != null) {
                    viewModelShowProgress = viewModel.getShowProgress();
                } else {
                    viewModelShowProgress = false;
                }
                if ((dirtyFlags & 0x89L) != 0) {
                    dirtyFlags |= viewModelShowProgress ? 0x2800L : 0x1400L;
                }
                if ((dirtyFlags & 0xa9L) != 0) {
                    if (viewModelShowProgress) {
                        dirtyFlags |= 0x28000L;
                    } else {
                        dirtyFlags |= 0x14000L;
                    }
                }
                if ((dirtyFlags & 0x99L) != 0) {
                    if (viewModelShowProgress) {
                        dirtyFlags |= 0x80000L;
                    } else {
                        dirtyFlags |= 0x40000L;
                    }
                }
                if ((dirtyFlags & 0x89L) != 0) {
                    // While progress is shown, the secondary label is drawn transparent and the
                    // progress bar is VISIBLE. Otherwise the label is white and the bar is GONE.
                    Button button = secondaryButton;
                    secondaryButtonTextColor = viewModelShowProgress ? ViewDataBinding.getColorFromResource(button, android.R.color.transparent)
                            : ViewDataBinding.getColorFromResource(button, android.R.color.white);
                    progressBarVisibility = viewModelShowProgress ? View.VISIBLE : View.GONE;
                } else {
                    secondaryButtonTextColor = 0;
                    progressBarVisibility = 0;
                }
            } else {
                secondaryButtonTextColor = 0;
                progressBarVisibility = 0;
                viewModelShowProgress = false;
            }
            // Button type and label share mask 0x81, which means the model was replaced or a full
            // refresh was requested. No single property bit maps to them, so they refresh only
            // then.
            long buttonTypeFlags = dirtyFlags & 0x81L;
            if (buttonTypeFlags != 0) {
                int viewModelButtonType;
                if (viewModel != null) {
                    viewModelLabelText = viewModel.getText();
                    viewModelButtonType = viewModel.getButtonType();
                } else {
                    viewModelButtonType = 0;
                    viewModelLabelText = null;
                }
                // Button type 1 shows the primary, 2 the tertiary and 0 the secondary button
                boolean primaryType = viewModelButtonType == 1;
                boolean tertiaryType = viewModelButtonType == 2;
                boolean secondaryType = viewModelButtonType == 0;
                if (buttonTypeFlags != 0) {
                    dirtyFlags |= primaryType ? 0x800000L : 0x400000L;
                }
                if ((dirtyFlags & 0x81L) != 0) {
                    dirtyFlags |= tertiaryType ? 0x2000000L : 0x1000000L;
                }
                if ((dirtyFlags & 0x81L) != 0) {
                    dirtyFlags |= secondaryType ? 0x200L : 0x100L;
                }
                // Example: type 2 makes primaryType false and tertiaryType true, so primary and
                // secondary become GONE and tertiary becomes VISIBLE. Any type other than 0, 1 or
                // 2 hides all three buttons.
                primaryButtonVisibility = primaryType ? View.VISIBLE : View.GONE;
                tertiaryButtonVisibility = tertiaryType ? View.VISIBLE : View.GONE;
                if (secondaryType) {
                    secondaryButtonVisibility = View.VISIBLE;
                }
            } else {
                primaryButtonVisibility = 0;
                tertiaryButtonVisibility = 0;
                secondaryButtonVisibility = 0;
                viewModelLabelText = null;
            }
            // Background tint for the secondary button, read under mask 0x85.
            if ((dirtyFlags & 0x85L) != 0 && viewModel != null) {
                viewModelBackgroundColorStateList = viewModel.getBackgroundColorStateList();
            } else {
                viewModelBackgroundColorStateList = null;
            }
            // First read of the on-surface list, under mask 0x91. It feeds the ripple directly,
            // and through viewModelRippleColorList also the icon tint and the stroke.
            if ((dirtyFlags & 0x91L) != 0 && viewModel != null) {
                viewModelOnSurfaceColorList = viewModel.getOnSurfaceColorList();
            } else {
                viewModelOnSurfaceColorList = null;
            }
        } else {
            // None of the inputs is dirty: these are defaults only, and none of them reaches a
            // view.
            secondaryButtonTextColor = 0;
            iconSize = 0;
            progressBarVisibility = 0;
            primaryButtonVisibility = 0;
            tertiaryButtonVisibility = 0;
            iconTintColor = 0;
            viewModelOnSurfaceColor = 0;
            viewModelRenderEnabled = false;
            secondaryButtonVisibility = 0;
            viewModelShowProgress = false;
            viewModelBackgroundColorStateList = null;
            viewModelLabelText = null;
            viewModelOnSurfaceColorList = null;
        }
        // Read again because the primary and tertiary text colors need it when showProgress is
        // false, even if the 0xa1 read above was skipped. Example: only showProgress flips to
        // false (dirty 0x8); 0xa9 matches, 0x14000 is set, and this read supplies the text color.
        if ((dirtyFlags & 0x14000L) != 0 && viewModel != null) {
            viewModelOnSurfaceColor = viewModel.getOnSurfaceColor();
        }
        // Needed only on the disabled branch (0x100000), where it becomes the stroke color.
        ColorStateList viewModelDisabledStrokeColorList = (dirtyFlags & 0x100000L) != 0 && viewModel != null ? viewModel.getDisabledStrokeColorList() : null;
        // Needed only when progress is shown while the icon inputs are dirty (0x80000).
        ColorStateList viewModelProgressIconTint = (dirtyFlags & 0x80000L) != 0 && viewModel != null ? viewModel.getProgressIconTint() : null;
        // Reads the on-surface list again when the enabled branch (0x200000) or the no-progress
        // icon branch (0x40000) needs it. Otherwise it keeps the value read under 0x91, which may
        // be null.
        ColorStateList viewModelRippleColorList = (dirtyFlags & 0x240000L) != 0 && viewModel != null ? viewModel.getOnSurfaceColorList() : viewModelOnSurfaceColorList;
        long textColorFlags = dirtyFlags & 0xa9L;
        int primaryButtonTextColor;
        int tertiaryButtonTextColor;
        // While progress is shown, the primary and tertiary labels use the transparent color;
        // otherwise they use the model's on-surface color.
        if (textColorFlags != 0) {
            tertiaryButtonTextColor = viewModelShowProgress ? ViewDataBinding.getColorFromResource(tertiaryButton, android.R.color.transparent) : viewModelOnSurfaceColor;
            primaryButtonTextColor = viewModelShowProgress ? ViewDataBinding.getColorFromResource(primaryButton, android.R.color.transparent) : viewModelOnSurfaceColor;
        } else {
            primaryButtonTextColor = 0;
            tertiaryButtonTextColor = 0;
        }
        long iconFlags = dirtyFlags & 0x99L;
        ColorStateList iconTintList;
        // Icons take the on-surface list normally and the model's progress icon tint while
        // progress is shown.
        if (iconFlags != 0) {
            iconTintList = !viewModelShowProgress ? viewModelRippleColorList : viewModelProgressIconTint;
        } else {
            iconTintList = null;
        }
        long strokeFlags = dirtyFlags & 0xd3L;
        ColorStateList strokeColorList;
        // Enabled uses the on-surface list and disabled uses the disabled stroke list; only the
        // primary button receives a stroke below.
        if (strokeFlags != 0) {
            strokeColorList = viewModelRenderEnabled ? viewModelRippleColorList : viewModelDisabledStrokeColorList;
        } else {
            strokeColorList = null;
        }
        // Mask 0x83 pushes the enabled state to the container and all three buttons together.
        if ((dirtyFlags & 0x83L) != 0) {
                this.buttonContainer.setEnabled(viewModelRenderEnabled);
                this.primaryButton.setEnabled(viewModelRenderEnabled);
                this.secondaryButton.setEnabled(viewModelRenderEnabled);
                this.tertiaryButton.setEnabled(viewModelRenderEnabled);
        }
        // The listeners never change, so they are attached only on a full refresh (0x80).
        if ((dirtyFlags & 0x80L) != 0) {
                this.primaryButton.setOnClickListener(mCallback2);
                this.secondaryButton.setOnClickListener(mCallback1);
                this.tertiaryButton.setOnClickListener(mCallback3);
        }
        // All three buttons get the same label; their visibility decides which one is seen.
        if ((dirtyFlags & 0x81L) != 0) {
                TextViewBindingAdapter.setText(this.primaryButton, viewModelLabelText);
                this.primaryButton.setVisibility(primaryButtonVisibility);
                TextViewBindingAdapter.setText(this.secondaryButton, viewModelLabelText);
                this.secondaryButton.setVisibility(secondaryButtonVisibility);
                TextViewBindingAdapter.setText(this.tertiaryButton, viewModelLabelText);
                this.tertiaryButton.setVisibility(tertiaryButtonVisibility);
        }
        if (textColorFlags != 0) {
                this.primaryButton.setTextColor(primaryButtonTextColor);
                this.tertiaryButton.setTextColor(tertiaryButtonTextColor);
        }
        if ((dirtyFlags & 0x91L) != 0) {
                this.primaryButton.setRippleColor(viewModelRippleColorList);
                this.tertiaryButton.setRippleColor(viewModelRippleColorList);
        }
        if (strokeFlags != 0) {
                this.primaryButton.setStrokeColor(strokeColorList);
        }
        // The same icon color, size and tint list go to every button through
        // CardBindingsKt.setIcon.
        if (iconFlags != 0) {
                CardBindingsKt.setIcon(this.primaryButton, iconTintColor, iconSize, iconTintList);
                CardBindingsKt.setIcon(this.secondaryButton, iconTintColor, iconSize, iconTintList);
                CardBindingsKt.setIcon(this.tertiaryButton, iconTintColor, iconSize, iconTintList);
        }
        // Tint lists on ProgressBar and on view backgrounds exist only from API 21, so these
        // setters are skipped on older builds.
        if ((dirtyFlags & 0xa1L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
                this.progressBar.setIndeterminateTintList(Converters.convertColorToColorStateList(viewModelOnSurfaceColor));
        }
        if ((dirtyFlags & 0x89L) != 0) {
                this.progressBar.setVisibility(progressBarVisibility);
                this.secondaryButton.setTextColor(secondaryButtonTextColor);
        }
        if ((dirtyFlags & 0x85L) != 0 && ViewDataBinding.getBuildSdkInt() >= 21) {
                this.secondaryButton.setBackgroundTintList(viewModelBackgroundColorStateList);
        }
    }

    @Override
    public final void onClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety
        switch(sourceId) {
            case 1 : {
                ButtonsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onButtonClick();
                }
                break;
            }
            case 2 : {
                ButtonsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onButtonClick();
                }
                break;
            }
            case 3 : {
                ButtonsViewModel viewModel = this.viewModel;
                boolean viewModelJavaLangObjectNull = false;


                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {




                    viewModel.onButtonClick();
                }
                break;
            }
        }
    }
}
