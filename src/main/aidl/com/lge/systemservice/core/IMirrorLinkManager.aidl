package com.lge.systemservice.core;

interface IMirrorLinkManager {
    int tzReadPCR(out byte[] pcr, int index);
    int tzTPMExtend(in byte[] data, int index);
    int tzTPMQuote(in byte[] nonce, int mask, out byte[] signature, out byte[] info);
}
