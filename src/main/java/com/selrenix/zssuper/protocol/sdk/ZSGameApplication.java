/*
 * Application subclass that hands each process-level lifecycle step to a ZSApplication channel
 * object, always after the framework's super call. attachBaseContext builds that object, so it
 * exists before onCreate runs. onCreate loads the configuration through ZSGameManager before the
 * channel's onCreate, so the channel can already read it.
 */
package com.selrenix.zssuper.protocol.sdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.selrenix.channel.ZSApplication;
import com.selrenix.zssuper.protocol.model.icallback.IApplication;
import com.selrenix.zssuper.protocol.utils.ZSGameManager;

public class ZSGameApplication extends Application {
    private IApplication mChannel;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        mChannel = new ZSApplication(base);
        mChannel.onAttachBaseContext(base, this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        ZSGameManager.getInstance().init(this);
        mChannel.onCreate(this);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mChannel.onConfigurationChanged(newConfig, this);
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
        mChannel.onTerminate(this);
    }
}
