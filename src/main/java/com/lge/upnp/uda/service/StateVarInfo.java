package com.lge.upnp.uda.service;

/**
 * Represents the state variable information.
 *
 */
public class StateVarInfo extends IStateVarInfo {
	/**
	 * Handle of the native object behind this instance. Every getter and setter passes it to
	 * JNIStateVarInfo, so all state lives on the native side.
	 */
	private long m_objId;
	
	/**
	 * Creates the StateVarInfo which includes necessary information of
	 * the &lt;stateVariable&gt; tag within the Service Description of a UPnP service.
	 * After creating this class, call all corresponding set methods as needed.
	 */
	public StateVarInfo()
	{
		// Allocates a new native object, so each instance built this way has its own handle,
		// separate from any other instance.
		m_objId = JNIStateVarInfo.CreateNativeMethod();
	}
	
	/**
	 * It is used internally for JNI. Do not call this method.
	 */	
	public StateVarInfo(long ObjId) {
		// Wraps an existing native handle as given, with no check for zero and without creating a
		// new native object.
		this.m_objId = ObjId;
	}
	
	/**
	 * It is used internally for JNI. Do not call this method.
	 */	
	public long GetObjectId() {
		return this.m_objId;
	}

	/** 
	 * Gets the allowed values of this state variable.
	 * 
	 * @return a list of values allowed as specified 
	 * by the *allowedValueList* element within the state variable 
	 * declaration in the Service Description 
	 * of a UPnP service.
	 */
	public String[] getAllowedValueList()
	{
		// Read from the native object on every call, so the result reflects the latest setter call
		// and nothing is cached in Java.
		return JNIStateVarInfo.GetAllowedValueList(m_objId);
	}
	/** 
	 * Gets the allowed value range of a state variable.
	 *
	 * See the <i>allowedValueRange</i> tag within the Service Description of a UPnP service.
	 * 
	 * @return the allowed value range of this state variable.
	 */
	  
	public IAllowedValueRange getAllowedValueRange()
	{
		return JNIStateVarInfo.GetAllowedValueRange(m_objId);
	}
	/**
	 * Gets the data type of the state variable.
	 * 
	 * @return the string, which represents the data type of a state variable 
	 *         as specified by the <i>dataType</i> element in the Service Description
	 *         of a UPnP service.
	 */
	public String getDataType()
	{
		return JNIStateVarInfo.GetDataType(m_objId);
	}
	/**
	 * Gets the default value of the state variable.
	 *
	 * @return the default value of this state variable.
	 */
	public String getDefaultValue()
	{
		return JNIStateVarInfo.GetDefaultValue(m_objId);
	}
	/**
	 *
	 * Identifies whether this state variable is evented to subscribers. 
	 * 
	 * @return the flag of whether this state variable is evented to subscribers 
	 *         as specified by the <i>sendEvents</i> attribute within the state variable 
	 *         declaration in the Service Definition of a UPnP service.
	 */
	public boolean getSendEvents()
	{
		return JNIStateVarInfo.GetSendEvents(m_objId);
	}
	/** 
	 * Gets the name of the state variable by using the *stateVariable* tag
	 * within the Service Description of a UPnP service.
	 * @return the name of the state variable.
	 */
	 
	public String getStateVariableName()
	{
		return JNIStateVarInfo.GetStateVariableName(m_objId);
	}
	/**
	 * Get the value of the state variable 
	 * 
	 * @return the value of the state variable.
	 */
	public String getStateVariableValue()
	{
		return JNIStateVarInfo.GetStateVariableValue(m_objId);
	}
	/**
	 * Sets the state variable name that specifies the state variable in the Service Description
	 * of a UPnP service.
	 *
	 * @param strVarName [in] the state variable name to set.
	 *
	 * @see StateVarInfo#getAllowedValueList
	 * @see StateVarInfo#getAllowedValueRange
	 * @see StateVarInfo#getDataType
	 * @see StateVarInfo#getDefaultValue
	 * @see StateVarInfo#getSendEvents
	 */
	public void setStateVariableName(String strVarName)
	{
		// Writes straight to the native object, so getStateVariableName on this instance returns
		// the new name afterwards.
		JNIStateVarInfo.SetStateVariableName(m_objId,strVarName);
	}
	
	/**
	* Sets the state variable value that specifies the state variable in the Service Description
	* of a UPnP service.
	*/
	public void setStateVariableValue(String strVarValue)
	{
		JNIStateVarInfo.SetStateVariableValue(m_objId,strVarValue);
	}
}
