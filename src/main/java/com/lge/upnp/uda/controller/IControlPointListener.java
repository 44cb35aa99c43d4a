/*
 * Receives the control point's results and events. An implementation is passed to the ControlPoint
 * constructor, which hands it to JNICtrlPoint.Initialize. Most completion callbacks report an
 * EError, and several carry an Object param of the same type the ControlPoint request methods take
 * as their last argument.
 */
package com.lge.upnp.uda.controller;

import com.lge.upnp.uda.http.IHttpRequest;
import com.lge.upnp.uda.http.IHttpResponse;
import com.lge.upnp.uda.service.ActionReqInfo;
import com.lge.upnp.uda.service.EError;
import com.lge.upnp.uda.service.IDeviceInfo;
import com.lge.upnp.uda.service.INetworkInfo;
import com.lge.upnp.uda.service.IStateVarInfo;
import com.lge.upnp.uda.service.ISubscriberInfo;
import com.lge.upnp.uda.service.ProgressInfo;

public interface IControlPointListener {
    /**
     * There are two start-completion forms: one with only the event port, and one that also has
     * the HTTP port, matching the parameter sets of ControlPoint's two start methods.
     */
    public abstract void onStartCompleted(EError error, int evtPort);

    public abstract void onStartCompleted(EError error, int evtPort, int httpPort);

    public abstract void onStopCompleted();

    public abstract void onDeviceAdded(IDeviceInfo devInfo);

    /**
     * Callback function for device removed event.
     */
    public abstract void onDeviceRemoved(String szDevName);

    public abstract void onSearchCompleted(EError error, Object param);

    public abstract void onActionSent(EError error, ActionReqInfo actInfo, Object param);

    public abstract void onSubscribeCompleted(EError error, ISubscriberInfo subscriberInfo, Object param);

    public abstract void onUnSubscribeCompleted(EError error, ISubscriberInfo subscriberInfo, Object param);

    public abstract void onEventNotified(ISubscriberInfo subscriberInfo, IStateVarInfo[] arrStateVarInfo,
            Object param);

    public abstract void onPrepareHttpResponse(IHttpRequest HttpReq, IHttpResponse HttpResp,
            INetworkInfo niHttpInfo);

    public abstract void onServiceDescLoaded(EError error, IDeviceInfo devInfo, Object param);

    public abstract void onHttpResponse(IHttpRequest HttpReq, IHttpResponse HttpResp, Object param);

    public abstract void onHttpTransferProgress(IHttpResponse HttpResp, ProgressInfo pi);

    /**
     * iHandle has the long type that findDevice returns and cancelFindDevice takes.
     */
    public abstract void onDeviceFound(EError error, IDeviceInfo devInfo, long iHandle);

    public abstract void onError(EError error, Object appData);
}
