/*
 * Launch activity whose onCreate hands itself and the SdkHostApi class to SdkCoreApi.init.
 */
package com.privovo.sdkcore.test;

import android.app.Activity;
import android.os.Bundle;

import com.privovo.sdkcore.SdkCoreApi;

public class MainActivity extends  Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SdkCoreApi.init(this, SdkHostApi.class);
    }
}
