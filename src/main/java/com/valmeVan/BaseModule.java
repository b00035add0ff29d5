/*
 * Holds the context, resources and a self reference that subclasses lock on.
 */
package com.valmeVan;

import android.content.Context;
import android.content.res.Resources;

public abstract class BaseModule {
    public Context context = null;
    public Resources resources = null;
    public final BaseModule self = this;
    public final BaseModule lock = self;
}
