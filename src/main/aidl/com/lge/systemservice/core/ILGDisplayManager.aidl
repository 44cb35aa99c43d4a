package com.lge.systemservice.core;

interface ILGDisplayManager {
    boolean setColorConvert(int hue, int intensity, float saturation, float contrast);
}
