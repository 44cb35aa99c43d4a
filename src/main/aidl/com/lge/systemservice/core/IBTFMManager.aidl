package com.lge.systemservice.core;

interface IBTFMManager {
    void Initialize();
    void Finalize();
}
