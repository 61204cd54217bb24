/*
 * Declares an empty public class with no fields or methods.
 */
package com.privovo.sdkcore.ui;

public class ss {
}
