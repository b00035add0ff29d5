/*
 * Lets a caller filter device events and receive change notifications.
 */
package com.midenix.app.sdk.business;

import com.midenix.container.BufferType;
import com.midenix.core.CRMDevice;

public interface IMGStatusListener {
	 void onDataChange();
	 boolean passFilter(CRMDevice device, BufferType bufferType);
}
