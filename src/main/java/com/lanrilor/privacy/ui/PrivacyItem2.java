/*
 * Describes one row in the privacy screens: its text, typeface, optional web URL and header,
 * count, and the screen it opens. AWPrivacyMainActivity.onItemSelected switches on fragmentType to
 * choose the next fragment. It reads url and webviewHeader for web rows, and title and section for
 * details rows.
 */
package com.lanrilor.privacy.ui;

import app.privacy.ui.PrivacyScreen;

import android.graphics.Typeface;

public class PrivacyItem2 {
    private String title;
    private String subtitle;
    private String url;
    private String webviewHeader;
    /**
     * Stays 0 unless setCount is called; create does not set it.
     */
    private int count;
    private Typeface typeface;
    private PrivacyScreen fragmentType;
    private PrivacySection section;

    /**
     * Read by the activity only for details rows, where its name is passed as
     * DEVICE_MANAGEMENT_ITEM_TYPE.
     */
    public enum PrivacySection {
        WHAT_WE_COLLECT,
        WHAT_WE_CANNOT_SEE,
        HOW_WE_CAN_PROTECT_YOU
    }

    /**
     * The code argument is stored as the typeface. section and webviewHeader remain null, so
     * details and web rows need setSection and setWebviewHeader afterwards.
     */
    public static PrivacyItem2 create(String title, String subtitle, String url, Typeface code,  PrivacyScreen fragmentType) {
        PrivacyItem2 privacyItem = new PrivacyItem2();
        privacyItem.title = title;
        privacyItem.subtitle = subtitle;
        privacyItem.url = url;
        privacyItem.typeface = code;
        privacyItem.fragmentType = fragmentType;
        return privacyItem;
    }
    /**
     * Null unless setSection was called, which the details navigation does not allow.
     */
    public PrivacySection getSection() {
        return section;
    }

    public PrivacyScreen getFragmentType() {
        return fragmentType;
    }


    public int getCount() {
        return count;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getTitle() {
        return title;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public String getUrl() {
        return url;
    }
    public String getWebviewHeader() {
        return webviewHeader;
    }
    public void setSection(PrivacySection section) {
        this.section = section;
    }

    public void setFragmentType(PrivacyScreen fragmentType) {
        this.fragmentType = fragmentType;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public void setUrl(String url) {
        this.url = url;
    }
    public void setWebviewHeader(String webviewHeader) {
        this.webviewHeader = webviewHeader;
    }
}
