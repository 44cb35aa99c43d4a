package com.lge.systemservice.core;

import com.lge.systemservice.core.LeccpInfo;

oneway interface ILeccpManagerListener {
    void onStatusChanged(in LeccpInfo.Status status);
    void onBLEServerStatusChanged(boolean enabled);
    void onResponseAction(String requestId, String cardId, boolean result, int reason);
    void onMyCardAdded(in LeccpInfo.Card card);
    void onMyCardRemoved(String cardId);
    void onCardAdded(in LeccpInfo.Card card);
    void onCardRemoved(String cardId);
    void onCardUpdated(in LeccpInfo.Card card);
    void onDeadListenerCheck();
}
