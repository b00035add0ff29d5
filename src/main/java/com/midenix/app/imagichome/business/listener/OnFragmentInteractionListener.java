/*
 * Single-method callback whose only argument is a Uri describing the interaction.
 */
package com.midenix.app.imagichome.business.listener;

import android.net.Uri;

/**
 * Lets a fragment pass an interaction on to its hosting activity.
 */
public interface OnFragmentInteractionListener {
    void onFragmentInteraction(Uri uri);
}
