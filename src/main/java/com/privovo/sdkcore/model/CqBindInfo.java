/*
 * Plain holder for an id and a mobile number in public, mutable fields.
 */
package com.privovo.sdkcore.model;

public class CqBindInfo {
    public String id;
    public String mobile;
}
