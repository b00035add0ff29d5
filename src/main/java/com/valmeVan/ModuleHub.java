/*
 * Holds the SIP model holder and audio module initializer singletons and lets callers set the
 * audio module's mode under its lock.
 */
package com.valmeVan;

import android.content.Context;

public final class ModuleHub {
    public SipModelHolder sip = null;
    
    public AudioModuleInitializer statusManager = null;
    
    public ModuleHub(Context context) {
        // With a null context both fields stay null and setMode does nothing.
        if (context == null) {
            return ;
        }
        this.sip = SipModelHolder.getInstance(context);
        this.statusManager = AudioModuleInitializer.getInstance(context);
    }
    
    public static ModuleHub instance = null;
    
    public final void setMode(int val) {
        
        if (this.statusManager == null) {
            return ;
        }
        
        synchronized (this.statusManager.self) {
            this.statusManager.mode = val;
        }
    }
    
    /**
     * The first call creates the hub whatever its context; later calls return that same instance.
     */
    public synchronized static ModuleHub getInstance(Context context) {
        if (instance == null) {
            instance = new ModuleHub(context);
        }
        return instance;
    }
}
