package com.lge.systemservice.core;

interface ILgDataUiManager {
    int sendDataUiMessage(int event);
    int sendDataUiIntMessage(int event, int value);
    int sendDataUiStringMessage(int event, String value);
}
