/*
 * Holds one named argument value in one of two modes chosen by m_ObjId: with 0 the name and value
 * live in Java fields, otherwise reads and writes go to a native argument through JNIArgument. The
 * typed setters format their input with String.valueOf into m_ArgVal and also push it to the
 * native side when one is bound. createNativeInstance builds a new native argument from the
 * current name, direction, value and related state variable.
 */
package com.lge.upnp.uda.service;

public class Argument extends IArgument {

    private long m_ObjId;
    private String m_ArgName;
    private String m_ArgVal;

    public Argument() {
        m_ObjId = 0;
    }

    public Argument(String argName, String argValue) {
        m_ObjId = 0;
        m_ArgName = argName;
        m_ArgVal = argValue;
    }

    public Argument(long ObjId) {
        m_ObjId = ObjId;
    }

    public void setArgument(String argName, String argValue) {
        if (m_ObjId == 0) {
            m_ArgName = argName;
            m_ArgVal = argValue;
        } else {
            JNIArgument.SetArgumentName(m_ObjId, argName);
            JNIArgument.SetArgumentValue(m_ObjId, argValue);
        }
    }

    public void setArgumentName(String argName) {
        if (m_ObjId == 0) {
            m_ArgName = argName;
        } else {
            JNIArgument.SetArgumentName(m_ObjId, argName);
        }
    }

    public void setArgumentValue(String argValue) {
        if (m_ObjId == 0) {
            m_ArgVal = argValue;
        } else {
            JNIArgument.SetArgumentValue(m_ObjId, argValue);
        }
    }

    /**
     * Unlike setArgumentValue, the typed setters always update m_ArgVal, even in native mode,
     * before forwarding; e.g. setIntValue(-5) stores "-5", setBoolean(true) stores "true" and
     * setFloat(1.5f) stores "1.5".
     */
    public void setStringValue(String argStringValue) {
        m_ArgVal = argStringValue;
        if( m_ObjId != 0 ){
            JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
        }
    }

    public void setIntValue(int argIntValue) {
        m_ArgVal = String.valueOf(argIntValue);
        if( m_ObjId != 0 ){
            JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
        }
    }

    public void setBoolean(boolean argBoolValue) {
        m_ArgVal = String.valueOf(argBoolValue);
        if( m_ObjId != 0 ){
            JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
        }
    }

    public void setByteValue(byte argByteValue) {
        m_ArgVal = String.valueOf(argByteValue);
        if( m_ObjId != 0 ){
            JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
        }
    }

    public void setNumber(double argNumber) {
        m_ArgVal = String.valueOf(argNumber);
        if( m_ObjId != 0 ){
            JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
        }
    }

    public void setCharacter(char argChar) {
        m_ArgVal = String.valueOf(argChar);
        if( m_ObjId != 0 ){
            JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
        }
    }

    public void setFloat(float argFloatValue) {
        m_ArgVal = String.valueOf(argFloatValue);
        if( m_ObjId != 0 ){
            JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
        }
    }

    public void setDouble(double argDoubleVal) {
        m_ArgVal = String.valueOf(argDoubleVal);
        if( m_ObjId != 0 ){
            JNIArgument.SetArgumentValue(m_ObjId, m_ArgVal);
        }
    }

    /**
     * Native values arrive as bytes and are decoded with the platform default charset; a null
     * array gives null.
     */
    public String getArgumentValue() {
        if (m_ObjId != 0) {
            final byte[] arr = JNIArgument.GetArgumentValue(m_ObjId);
            if (arr != null) {
                return new String(arr);
            }
            return null;
        } else {
            return m_ArgVal;
        }
    }

    public String getArgumentName() {
        if (m_ObjId != 0) {
            return JNIArgument.GetArgumentName(m_ObjId);
        } else {
            return m_ArgName;
        }
    }

    /**
     * Direction, related state variable and its info exist only on the native side, so a local
     * argument returns null for all three.
     */
    public String getDirection() {
        if (m_ObjId != 0) {
            return JNIArgument.GetDirection(m_ObjId);
        } else {
            return null;
        }
    }

    public IStateVarInfo getRelStateVarInfo() {
        if (m_ObjId != 0) {
            return JNIArgument.GetRelatedStateVarInfo(m_ObjId);
        } else {
            return null;
        }
    }

    public String getRelatedStateVariable() {
        if (m_ObjId != 0) {
            return JNIArgument.GetRelatedStateVariable(m_ObjId);
        } else {
            return null;
        }
    }

    /**
     * The state-variable id stays 0 when the related info is missing or not a StateVarInfo, since
     * the resulting exception is swallowed; a local argument therefore always passes id 0, a null
     * direction and a null related variable name.
     */
    public long createNativeInstance(){
        long statevarid  = 0;
        try{
            StateVarInfo obj = (StateVarInfo)getRelStateVarInfo();
            statevarid = obj.GetObjectId();
        }
        catch(Exception e){}

        return JNIArgument.CreateNativeInstance(getArgumentName(),getDirection(),getArgumentValue(),getRelatedStateVariable(), statevarid);
    }
}
