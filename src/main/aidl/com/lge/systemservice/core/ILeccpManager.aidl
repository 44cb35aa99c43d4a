package com.lge.systemservice.core;

import com.lge.systemservice.core.ILeccpManagerListener;
import com.lge.systemservice.core.LeccpInfo;

interface ILeccpManager {
    void register(ILeccpManagerListener listener, int pid);
    void unregister(int pid);
    LeccpInfo.Status getStatus();
    boolean isBLEServerEnabled();
    int getBLEServerState();
    void setBLEServerEnabled(boolean enabled);
    void startDiscovery();
    void startDiscoveryWithServices(in int[] services);
    void stopDiscovery();
    void discoverService(int service);
    List<LeccpInfo.Card> getCards();
    LeccpInfo.Card getCard(String cardId);
    List<LeccpInfo.Card> getMyCards();
    LeccpInfo.Card getMyCard(String cardId);
    boolean addMyCard(String cardId);
    boolean removeMyCard(String cardId);
    boolean clearMyCard();
    String requestAction(String cardId, in LeccpInfo.ActionRequest request);
    void setFriendCheck(boolean enabled);
    boolean isFriendCheck();
    boolean isPhoneSpeakerEnabled();
    void setPhoneSpeakerEnabled(boolean enabled);
}
