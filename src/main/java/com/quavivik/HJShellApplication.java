package com.quavivik;

import android.app.Application;
import android.content.Context;

import com.lody.turbodex.TurboDex;

public class HJShellApplication extends Application
{
    // Native shell library backing the methods below
    static
    {
        try
        {
            // UnsatisfiedLinkError is an Error, not an Exception, so a missing library still
            // escapes this catch.
            System.loadLibrary("ref");
        }
        catch (Exception e)
        {}
    }
    
    @Override
    public void onCreate()
    {
        super.onCreate();
        onCreateNative(this);
    }

    @Override
    protected void attachBaseContext(Context base)
    {
        // Enabled before the base context is attached and before any native call.
        TurboDex.enableTurboDex();
        super.attachBaseContext(base);
        // Runs after super so the base context is already set.
        attachBaseContextNative(this);
    }
    
    public static native void
        load(String dexPath, String dexDir, String fakePackage, int fixAnimation);

    public static native boolean attachBaseContextNative(Object application);

    public static native void onCreateNative(Object application);
}
