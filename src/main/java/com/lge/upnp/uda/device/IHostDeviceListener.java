/*
 * Callback interface for a host device's listener. HostDevice hands a listener to the native layer
 * only when it is non-null. The callbacks cover start and stop completion, search, HTTP, action
 * and subscription requests, errors and transfer progress.
 */
package com.lge.upnp.uda.device;

import com.lge.upnp.uda.http.IHttpHeader;
import com.lge.upnp.uda.http.IHttpRequest;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.Bool;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ISubscriberInfo;
import com.lge.upnp.uda.service.ProgressInfo;

import java.util.ArrayList;

public interface IHostDeviceListener {
	
	public void onStartCompleted(EError hostDeviceStartError, int eError);
	public void onStopCompleted();
	public void onSearchRequested(String searchType, INetworkInfo networkInfo, IHttpHeader[] httpheaders, Bool eErrorCode);
	public void onPrepareHttpResponse(IHttpRequest httpRequest,IHttpResponse httpResponse, INetworkInfo networkInfo);
	public void onActionRequested(ActionReqInfo mediaActReqInfo, INetworkInfo networkInfo);
	/**
	 * Implementations add the state variables to report into varList. JNIHostDeviceListener copies
	 * that list into an array as soon as this returns.
	 */
	public void onSubscriptionRequested(EError hostDeviceSubscriptionError, ISubscriberInfo subscriptionInfo, INetworkInfo networkInfo, ArrayList<IStateVarInfo> varList);
	public void onUnSubscriptionRequested(EError eError, ISubscriberInfo subscriptionInfo, INetworkInfo networkInfo);
	public void onError(EError error, Object appData);
	public void onHttpTransferProgress(IHttpResponse httpResponse, ProgressInfo oProgress);
}
