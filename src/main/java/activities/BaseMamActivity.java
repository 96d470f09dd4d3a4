package activities;

import com.microsoft.intune.mam.client.app.MAMAppCompatActivity;

/** Common base of the app's screens: an AppCompat activity under app protection, with the onMAM* hooks. */
public abstract class BaseMamActivity extends MAMAppCompatActivity {
}
