package com.lge.systemservice.core;

import com.lge.systemservice.core.LGLedRecord;

interface ILEDManager {
    int start(String vendor, int style, in LGLedRecord record);
    int stop(String vendor, int style);
    int update(String vendor, int style, in LGLedRecord record);
    int clearAllLeds();
    int restart();
    int updateLightList(int action, int recordId, int exceptional, int argb, int onMS, int offMS, String pkg);
    int setBrightness(int brightness);
    int getEmotionalLedType();
}
