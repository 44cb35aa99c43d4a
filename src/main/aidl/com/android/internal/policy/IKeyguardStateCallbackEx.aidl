package com.android.internal.policy;

oneway interface IKeyguardStateCallbackEx {
}
