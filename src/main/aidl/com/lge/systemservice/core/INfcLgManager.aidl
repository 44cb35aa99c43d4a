package com.lge.systemservice.core;

interface INfcLgManager {
    boolean sendNfcTestCommand(int command, in byte[] data);
    String handleNfcFactory(int command, in byte[] data);
    boolean createNfcFactoryObj();
}
