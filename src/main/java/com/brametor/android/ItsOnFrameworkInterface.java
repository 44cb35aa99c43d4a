/*
 * Declares four callbacks for call state changes, ringing, and hanging up foreground or incoming
 * calls.
 */
package com.brametor.android;

public interface ItsOnFrameworkInterface {
    public void sendCallStateChanged();
    public void sendCallRing();
    public void hangupForegroundCalls();
    public void hangupIncomingCalls();
}
