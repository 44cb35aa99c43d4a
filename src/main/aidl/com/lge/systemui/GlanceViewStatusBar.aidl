package com.lge.systemui;

parcelable GlanceViewStatusBar;
