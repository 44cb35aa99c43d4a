package com.lge.systemservice.core;

parcelable LeccpInfo.Status;
parcelable LeccpInfo.Card;
parcelable LeccpInfo.ActionRequest;
