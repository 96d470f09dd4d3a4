/*
 * Callback contract the host activity implements so the privacy list and the landing button can
 * report taps.
 */
package app.privacy.ui;

import com.lanrilor.privacy.ui.PrivacyItem2;

public interface PrivacyItemListener {
    void onItemSelected(PrivacyItem2 privacyItem, int position);

    void onPrivacyAction(boolean z, PrivacyScreen fragmentType, PrivacyScreen toolbarType);
}
