/*
 * A view that sets itself GONE when inflated from XML, so it takes no layout space unless it is
 * shown later.
 */
package com.lanrilor.privacy.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AWShadowView extends View {
    public AWShadowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        super.setVisibility(GONE);
    }
}
