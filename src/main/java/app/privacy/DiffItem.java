package app.privacy;

import android.content.Context;
import android.os.Parcelable;

import java.util.List;

/** An item of a privacy list that can be compared with the accepted one: by key, and by its sub-items. */
public interface DiffItem extends Parcelable {
    List<? extends PrivacyDescriptor> getSubItems();

    void setSubItems(List<PrivacyDescriptor> subItems);

    String getKey();

    PrivacyViewModel createView(Context context);
}
