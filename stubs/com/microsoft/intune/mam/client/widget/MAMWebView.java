/* Stand-in for the app-protection (MAM) SDK's web view, which is not rebuilt here: a plain WebView. */
package com.microsoft.intune.mam.client.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MAMWebView extends WebView {
    public MAMWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
