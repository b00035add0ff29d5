/*
 * Base for network modules: initialize stores the context and looks up the connectivity service,
 * and prefixToNetmask converts CIDR prefix lengths to dotted masks.
 */
package com.valmeVan;

import android.content.Context;
import android.net.ConnectivityManager;

public abstract class NetworkBase extends BaseModule {
    public int initialize(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
            this.resources = context.getResources();
        }
        
        // A null context returns -1 before the connectivity manager is fetched.
        if (context == null ) {
            return -1;
        }
        
        this.connectivityManager = (ConnectivityManager) context.
                getApplicationContext().getSystemService(Context. CONNECTIVITY_SERVICE );
        
        this.appContext = context;
        
        return 0;
    }

    public Context appContext = null;
    public ConnectivityManager connectivityManager = null;
    
    public static String prefixToNetmask(int prefixLength) {
        String netmask;
        int prefix = prefixLength;
        int mask = prefix == 0 ? 0 : -1 << (32 - prefix);
        int[] octets = new int[4];
        for (int i = 0; i < 4; i++) {
            octets[3 - i] = (mask >> (i * 8)) & 255;
        }
        StringBuilder sb = new StringBuilder();
        sb.append(octets[0]);
        for (int i = 1; i < 4; i++) {
            sb.append(".").append(octets[i]);
        }
        netmask = sb.toString();
        
        return netmask;
    }
}
