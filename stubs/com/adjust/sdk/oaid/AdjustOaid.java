/* Stand-in for Adjust's OAID plugin AdjustOaid (not served here): reads nothing, records that it was asked. */
package com.adjust.sdk.oaid;

import android.content.Context;

public final class AdjustOaid {
    private static boolean sRead;

    private AdjustOaid() { }

    public static void readOaid(Context context) {
        sRead = true;
    }

    public static boolean isRead() {
        return sRead;
    }
}
