/*
 * Callback set with one no-argument method per left-drawer entry, so an implementer must handle
 * all eight entries, each through its own method.
 */
package com.midenix.app.imagichome.business.listener;

/**
 * on left drawer item click listener
 *
 */
public interface OnMainLeftDrawerItemClickListener {
    public void suoyoufangjianClick();

    public void fenleifuwuClick();

    public void quanjuqingjingClick();

    public void toolsClick();

    public void settingClick();

    public void bellClick();

    public void squareClick();

    public void xiaoxifuwuClick();
}
