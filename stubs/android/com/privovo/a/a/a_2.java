/*
 * Stand-in for the device's OAID service: hands out the helper for a context.
 */
package com.privovo.a.a;

import android.content.Context;

public class a_2 {
    public static b a(Context context) {
        return new b();
    }
}
