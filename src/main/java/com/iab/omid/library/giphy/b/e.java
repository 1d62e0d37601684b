/*
 * Keeps one lazily created instance that passes a(boolean) calls on to the TreeWalker and volume
 * changes on to every ad session from the registry, and it remembers the last volume for d(). Use
 * a() to get the instance, then a(Context) to build the volume monitor, then b() to start and c()
 * to stop. Both b() and c() dereference volumeMonitor, which only a(Context) sets.
 */
package com.iab.omid.library.giphy.b;

import android.content.Context;
import android.os.Handler;

import com.iab.omid.library.giphy.walking.TreeWalker;

public class e implements com.iab.omid.library.giphy.a.c, b.a {
    private static e instance;
    /**
     * Holds the last reported volume, which stays 0.0 until a(float) is first called.
     */
    private float volume = 0.0f;
    private final com.iab.omid.library.giphy.a.b monitorInputFactory;
    private a sessionRegistry;
    private final com.iab.omid.library.giphy.a.e monitorFactory;
    private com.iab.omid.library.giphy.a.d volumeMonitor;

    public e(com.iab.omid.library.giphy.a.e monitorFactory, com.iab.omid.library.giphy.a.b monitorInputFactory) {
        this.monitorFactory = monitorFactory;
        this.monitorInputFactory = monitorInputFactory;
    }

    public static e a() {
        if (instance == null) {
            com.iab.omid.library.giphy.a.b inputFactory = new com.iab.omid.library.giphy.a.b();
            com.iab.omid.library.giphy.a.e factory = new com.iab.omid.library.giphy.a.e();
            instance = new e(factory, inputFactory);
        }
        return instance;
    }

    /**
     * Calls a.a() on first use and caches the result, so later calls reuse the same object.
     */
    private a sessionRegistry() {
        if (sessionRegistry == null) {
            sessionRegistry = a.a();
        }
        return sessionRegistry;
    }

    // Stores the new volume and forwards it to every registered ad session.
    @Override
    public void a(float volume) {
        this.volume = volume;
        for (com.iab.omid.library.giphy.adsession.a adSession : sessionRegistry().c()) {
            adSession.getAdSessionStatePublisher().a(volume);
        }
    }

    public void a(Context context) {
        com.iab.omid.library.giphy.a.a monitorInput = monitorInputFactory.a();
        // new Handler() with no arguments binds to the calling thread's Looper, so this must run
        // on a thread that has one.
        volumeMonitor = monitorFactory.a(new Handler(), context, monitorInput, this);
    }

    @Override
    public void a(boolean appActive) {
        TreeWalker treeWalker = TreeWalker.getInstance();
        if (appActive) {
            treeWalker.a();
        } else {
            treeWalker.c();
        }
    }

    /**
     * Passes itself to b.a() before calling b(). If b.a().d() is already true, it makes the same
     * TreeWalker.a() call that a(true) makes, and only then starts the volume monitor.
     */
    public void b() {
        b.a().a(this);
        b.a().b();
        if (b.a().d()) {
            TreeWalker.getInstance().a();
        }
        volumeMonitor.a();
    }

    public void c() {
        TreeWalker.getInstance().b();
        b.a().c();
        volumeMonitor.b();
    }

    public float d() {
        return volume;
    }

}
