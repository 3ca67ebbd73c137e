// Stands in for ByteDance BoostMultiDex (com.bytedance.boost_multidex, not served by any registry), which loads
// the secondary dex files of the APK on Dalvik (Android 4.x). On ART (Android 5.0+) and on the JVM that runs
// Robolectric every class is already loadable, so there is nothing to install.
package com.bytedance.boost_multidex;

import android.content.Context;
import android.os.Build;
import android.util.Log;

public class BoostMultiDex {

    public static void install(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // Dalvik would need the secondary dexes extracted and added to the class loader: not supported here
            Log.w("BoostMultiDex", "secondary dex files are not installed on Dalvik by this stand-in");
        }
    }
}
