/*
 * Stand-in for the device's OAID service: the listener of an OAID request.
 */
package com.privovo.a.a;

public interface d {
    void onOAIDGetComplete(String oaid);

    void onOAIDGetError(Exception error);
}
