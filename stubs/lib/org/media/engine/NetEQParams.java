/*
 * Stand-in for the native media engine of the intercom (jitter buffer settings).
 */
package org.media.engine;

public class NetEQParams {
    private int bufLvFFBase;

    public void setBufLvFFBase(int v) {
        this.bufLvFFBase = v;
    }
}
