/*
 * Stand-in for the device's OAID service. This device has none: a() says unsupported and a request
 * ends in onOAIDGetError.
 */
package com.privovo.a.a;

public class b {
    /** Whether the device offers an OAID. */
    public boolean a() {
        return false;
    }

    /** Asks for the OAID. */
    public void a(d listener) {
        listener.onOAIDGetError(new UnsupportedOperationException("no OAID service on this device"));
    }
}
