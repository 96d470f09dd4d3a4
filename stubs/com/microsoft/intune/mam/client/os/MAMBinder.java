/* Stand-in for the app-protection (MAM) SDK, which no registry serves: its binder base is a plain Binder. */
package com.microsoft.intune.mam.client.os;

import android.os.Binder;

public class MAMBinder extends Binder {
}
