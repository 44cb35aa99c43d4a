package com.lge.systemservice.core;

interface IInfoCollectorManager {
    void startInfoCollecting();
}
