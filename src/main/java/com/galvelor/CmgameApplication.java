/*
 * Loads the native library megjb once, when the application process starts.
 */
package com.galvelor;

import android.app.Application;

public class CmgameApplication extends Application {
    @Override
    public void onCreate() {
        //加载游戏类库
        System.loadLibrary("megjb");
    }
}
