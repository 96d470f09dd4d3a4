package com.lanrilor.vmsend;

import android.accessibilityservice.AccessibilityService;
import android.view.accessibility.AccessibilityEvent;

/** The accessibility service whose being enabled lets the app work on a device it doesn't manage. */
public class GlobalActionCheckService extends AccessibilityService {
    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
    }

    @Override
    public void onInterrupt() {
    }
}
