package com.lge.wifi.impl.mobilehotspot;

oneway interface IMHPNotificationReceiver {
    void sendP2PNotificaiton(int code);
}
