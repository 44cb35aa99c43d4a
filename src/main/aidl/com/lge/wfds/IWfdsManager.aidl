package com.lge.wfds;

import com.lge.wfds.IWfdsEventListener;

interface IWfdsManager {
    Messenger getMessenger();
    Messenger getSessionMessenger();
    int initEventListener(IWfdsEventListener listener);
    void deinitEventListener(int id);
}
