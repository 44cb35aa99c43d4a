package com.lge.systemservice.core;

parcelable DeathMonitorResponse;
