/*
 * Holds an action's name, arguments, QoS value and user HTTP headers in one of two modes chosen by
 * m_ObjId: with 0 every value lives in Java fields, otherwise most setters and getters forward to
 * a native object through JNIActionInfo. In native mode the argument list, its name map and the
 * header list are fetched on first use and then served from the Java fields. createNativeInstance
 * turns either form into a new native action, first converting each Argument to its own native
 * handle and then passing name, handles, QoS and headers in one call.
 */
package com.lge.upnp.uda.service;

import com.lge.upnp.uda.http.HttpHeader;
import com.lge.upnp.uda.http.IHttpHeader;

import java.util.ArrayList;
import java.util.HashMap;

public class ActionInfo extends IActionInfo {
    private String m_ActionName;
    /**
     * Arguments in insertion order; always created together with mArgMap, so both are null or both
     * are set.
     */
    private ArrayList<IArgument> m_Arglist = null;
    private ArrayList<IHttpHeader> mUsrHdrList = null;
    /**
     * Name-to-argument index; a later argument with a repeated name replaces the earlier entry
     * here while the list keeps both.
     */
    private HashMap<String, IArgument> mArgMap = null;
    private int m_Qos;
    /**
     * Native handle; 0 means no native object, and every member then uses the fields above.
     */
    private long m_ObjId;

    public ActionInfo() {
        m_ObjId = 0;
        m_Arglist = null;
        mUsrHdrList = null;
        mArgMap = null;
    }

    public ActionInfo(long ObjId) {
        m_ObjId = ObjId;
        m_Arglist = null;
        mUsrHdrList = null;
        mArgMap = null;
    }

    /**
     * Local mode creates the list and map on the first add; native mode attaches a new native copy
     * of the argument and leaves m_Arglist and mArgMap untouched.
     */
    public void addActnInfoArgument(Argument arg) {
        if (m_ObjId == 0) {
            if (m_Arglist == null) {
                m_Arglist = new ArrayList<IArgument>();
                mArgMap = new HashMap<String, IArgument>();
            }
            m_Arglist.add(arg);
            mArgMap.put(arg.getArgumentName(), arg);
        } else {
            JNIActionInfo.AddActnInfoArgument(m_ObjId, arg.createNativeInstance());
        }
    }

    public void addActnInfoArgument(String argName, String argValue) {
        Argument arg = new Argument(argName, argValue);
        if (m_ObjId == 0) {
            if (m_Arglist == null) {
                m_Arglist = new ArrayList<IArgument>();
                mArgMap = new HashMap<String, IArgument>();
            }
            m_Arglist.add(arg);
            mArgMap.put(arg.getArgumentName(), arg);
        } else {
            JNIActionInfo.AddActnInfoArgument(m_ObjId, arg.createNativeInstance());
        }
    }

    public void setActionName(String actName) {
        if (m_ObjId == 0) {
            m_ActionName = actName;
        } else {
            JNIActionInfo.SetActionName(m_ObjId, actName);
        }
    }

    public String getActionName() {
        if (m_ObjId != 0) {
            return JNIActionInfo.GetActionName(m_ObjId);
        } else {
            return m_ActionName;
        }
    }

    /**
     * Fetches from native only when a handle exists and nothing is cached, filling list and map
     * under the instance lock; in local mode it returns null until an argument is added.
     */
    public ArrayList<IArgument> getArgumentList() {
        synchronized (this) {
            if (m_ObjId != 0 && m_Arglist == null) {
                IArgument [] argArr = JNIActionInfo.GetArgumentList(m_ObjId);
                m_Arglist = new ArrayList<IArgument>();
                mArgMap = new HashMap<String, IArgument>();
                for (IArgument iuPnPArgument : argArr) {
                    m_Arglist.add(iuPnPArgument);
                    mArgMap.put(iuPnPArgument.getArgumentName(), iuPnPArgument);
                }
            }
        }
        return m_Arglist;
    }

    /**
     * Still null in local mode with no arguments, since getArgumentList fetches nothing when
     * m_ObjId is 0.
     */
    public HashMap<String, IArgument> getArgumentMap() {
        if (mArgMap == null) {
            getArgumentList();
        }
        return mArgMap;
    }

    /**
     * Null when there is no map, the name is absent or the matching argument's value is null.
     */
    public String getArgumentValue(String argName) {
        String argVal = null;
        if (m_ObjId != 0 && mArgMap == null) {
            getArgumentList();
        }
        if (mArgMap != null) {
            IArgument arg = mArgMap.get(argName);
            if (arg != null) {
                argVal = arg.getArgumentValue();
            }
        }
        return argVal;
    }

    public IArgument getArgument(String argName) {
        IArgument arg = null;
        if (m_ObjId != 0 && mArgMap == null) {
            getArgumentList();
        }
        if (mArgMap != null) {
            arg = mArgMap.get(argName);
        }
        return arg;
    }

    public void setQos(int qos) {
        if (m_ObjId == 0) {
            m_Qos = qos;
        } else {
            JNIActionInfo.SetQos(m_ObjId, qos);
        }
    }

    public int getQos() {
        if (m_ObjId != 0) {
            return JNIActionInfo.GetQos(m_ObjId);
        } else {
            return m_Qos;
        }
    }

    /**
     * Native headers are fetched once under the instance lock; a null result is not cached, so the
     * next call asks again. Local mode returns the stored list, possibly null.
     */
    public ArrayList<IHttpHeader> getHeaderList() {
        if (m_ObjId != 0) {
            synchronized (this) {
                if (mUsrHdrList == null){
                    ArrayList<IHttpHeader> tmpHdrList = null;
                    IHttpHeader[] arrHdrList = JNIActionInfo.GetHeaderList(m_ObjId);
                    if (arrHdrList != null){
                        tmpHdrList = new ArrayList<IHttpHeader>();
                        for (IHttpHeader hdr: arrHdrList){
                            tmpHdrList.add(hdr);
                        }
                    }
                    mUsrHdrList = tmpHdrList;
                }
            }
        }
        return mUsrHdrList;
    }

    /**
     * Native mode passes an array copy (null stays null) and returns the native result; local mode
     * stores the given list object itself and returns true.
     */
    public boolean setUserHeaderList(ArrayList<IHttpHeader> usrHdrList) {
        if(m_ObjId != 0){
            IHttpHeader[] arrhdrList = null;
            if (usrHdrList !=null){
                arrhdrList = new IHttpHeader[usrHdrList.size()];
                usrHdrList.toArray(arrhdrList);
            }
            return JNIActionInfo.SetUserHeaderList(m_ObjId,arrhdrList);
        } else{
            mUsrHdrList = usrHdrList;
            return true;
        }
    }

    /**
     * Local lookup skips null entries and returns the value of the first header whose name equals
     * hdrName case-sensitively, else null.
     */
    public String getHeaderValue(String hdrName) {
        if (m_ObjId != 0 ){
            return JNIActionInfo.GetHeaderValue(m_ObjId, hdrName);
        } else if (mUsrHdrList != null){
            for (IHttpHeader usrHdr : mUsrHdrList) {
                if (usrHdr == null) {
                    continue;
                }
                if (usrHdr.getHeader().equals(hdrName)) {
                    return usrHdr.getValue();
                }
            }
        }
        return null;
    }

    /**
     * Keeps one header per name locally: a match gets its value overwritten, otherwise a new
     * HttpHeader is appended.
     */
    public void addUserHttpHeader(String hdrName, String hdrValue){
        if ( m_ObjId == 0 ){
            if (mUsrHdrList == null){
                mUsrHdrList = new ArrayList<IHttpHeader>();
            }

            boolean found = false;
            for (IHttpHeader hdr : mUsrHdrList) {
                if (hdr == null) {
                    continue;
                }
                if(hdr.getHeader().equals(hdrName)) {
                    found = true;
                    // replace the Value
                    hdr.setValue(hdrValue);
                    break;
                }
            }
            if (!found) {
                // Not exist
                HttpHeader hdr = new HttpHeader(hdrName,hdrValue);
                mUsrHdrList.add(hdr);
            }
        } else {
            JNIActionInfo.AddUserHttpHeader(m_ObjId, hdrName, hdrValue);
        }
    }

    /**
     * Every argument must be an Argument for the cast below; no argument list gives a null array,
     * an empty header list gives a null array, and the service id passed is always 0.
     */
    public long createNativeInstance(){
        long objidArglist[] = null;
        ArrayList<IArgument> arglist = getArgumentList();
        if ( arglist != null ){
            objidArglist = new long[arglist.size()];
            int idx = 0;
            for (IArgument arg : arglist) {
                objidArglist[idx] = ((Argument)arg).createNativeInstance();
                idx++;
            }
        }
        long serviceid = 0;
        IHttpHeader []arrTmpHttp = null;
        ArrayList<IHttpHeader> hdrList = getHeaderList();
        if(hdrList!=null && hdrList.size()>0){
            arrTmpHttp = new IHttpHeader[hdrList.size()];
            hdrList.toArray(arrTmpHttp);
        }
        return JNIActionInfo.CreateNativeInstance(getActionName(), objidArglist, serviceid, getQos(), arrTmpHttp );
    }
}
