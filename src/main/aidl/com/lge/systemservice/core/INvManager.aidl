package com.lge.systemservice.core;

interface INvManager {
    String getServiceCommandValue(int item);
    String getServiceCommand(int item);
    String getServiceCommandModemDB(int item);
    String getServiceItems(int item);
    String getServiceItemsCommands(int item);
    String getServiceItemsModemDB(int item);
    String getServiceItemsCommandValue(int item);
    void setServiceCommandValue(int item, String value);
    int setServiceCommand(int item, String value);
    int setServiceCommandModemDB(int item, String value);
    int setServiceItemsCommands(int item, String value);
    int setServiceItemsModemDB(int item, String value);
    int setServiceItemsCommandValue(int item, String value);
    String queryServiceCommand(int item, String value);
    String queryServiceItemsCommands(int item, String value);
    String queryServiceItemsCommandValue(int item, String value);
    boolean sendServiceCommandOperationtMode(int mode);
    boolean sendServiceItemsOperationtMode(int mode);
    boolean getServiceStatus();
    boolean setServiceItems(int item, String value);
    byte[] getServiceNvItem(int item);
    byte[] setServiceNvItem(int item, in byte[] data);
}
