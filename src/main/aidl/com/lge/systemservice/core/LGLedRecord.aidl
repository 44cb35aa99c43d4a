package com.lge.systemservice.core;

parcelable LGLedRecord;
