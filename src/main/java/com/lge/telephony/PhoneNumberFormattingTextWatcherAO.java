/*
 * Redirects PhoneNumberFormattingTextWatcher to a replacement watcher chosen from the country code
 * it was built with. After construction, a replacement may be recorded for the new watcher. Its
 * beforeTextChanged, onTextChanged and afterTextChanged calls then go to that replacement instead
 * of the watcher's own body. The replacement map is the only shared state, and a watcher with no
 * entry runs its own code unchanged. Only country code KR, and only when the LGE_NumberFormat
 * feature check passes, gets a replacement, an LgePhoneNumberFormattingTextWatcher.
 */
package com.lge.telephony;

import android.telephony.PhoneNumberFormattingTextWatcher;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;

import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;

import com.android.internal.telephony.lgeautoprofiling.LgeAutoProfiling;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.runtime.internal.AroundClosure;

@Aspect
public class PhoneNumberFormattingTextWatcherAO {
    // The mLgeWatcher field introduced into PhoneNumberFormattingTextWatcher; mUsingLgeWatcher is
    // whether the watcher has an entry
    private static final Map<PhoneNumberFormattingTextWatcher, TextWatcher> sLgeWatchers =
            Collections.synchronizedMap(new WeakHashMap<>());

//  set mUsingLgeWatcher to false or true
    @After(value = "this(obj) && (execution(public PhoneNumberFormattingTextWatcher.new(String)) && args(countryCode))", argNames = "obj,countryCode")
    public void setPhoneNumberFormattingTextWatcher(final PhoneNumberFormattingTextWatcher obj,
            String countryCode) {
    	
    	// Clears any entry for obj before deciding, so after this method obj has an entry only if
    	// its country code qualifies.
    	sLgeWatchers.remove(obj);

    	TextWatcher watcher = makeTextWatcherForSpecialNumberformat(countryCode);
        if(watcher!=null) {
        	sLgeWatchers.put(obj, watcher);
        }
    	Log.d("PhoneNumberFormat", "mUsingLgeWatcher="+sLgeWatchers.containsKey(obj));
    }

// use LgeWatcher at beforeTextChanged
    @SuppressWarnings("rawtypes")
	@Around(value = "this(obj) && (execution(public void PhoneNumberFormattingTextWatcher.beforeTextChanged(CharSequence, int, int, int)) && args(s, start, count, after))", argNames = "obj,s,start,count,after,aj")
    public void beforeTextChanged(PhoneNumberFormattingTextWatcher obj, CharSequence s,
            int start, int count, int after, AroundClosure aj) throws Throwable {
    	
    	// With a replacement, its callback runs and the watcher's own body is skipped; without
    	// one, aj.run proceeds into the original method with the same arguments.
    	TextWatcher lgeWatcher = sLgeWatchers.get(obj);
    	if(lgeWatcher != null) {
    		lgeWatcher.beforeTextChanged(s, start, count, after);
    		return;
    	}
    	
        aj.run(new Object[] {obj, s, start, count, after});
    }

//    use LgeWatcher at onTextChanged
    @SuppressWarnings("rawtypes")
	@Around(value = "this(obj) && (execution(public void PhoneNumberFormattingTextWatcher.onTextChanged(CharSequence, int, int, int)) && args(s, start, before, count))", argNames = "obj,s,start,before,count,aj")
    public void onTextChanged(PhoneNumberFormattingTextWatcher obj, CharSequence s,
            int start, int before, int count, AroundClosure aj) throws Throwable {
    	
    	// Same dispatch as beforeTextChanged: the replacement runs if present, otherwise the
    	// original body runs.
    	TextWatcher lgeWatcher = sLgeWatchers.get(obj);
    	if(lgeWatcher != null) {
    		lgeWatcher.onTextChanged(s, start, before, count);
    		return;
    	}
    	
        aj.run(new Object[] {obj, s, start, before, count});
    }

//  use LgeWatcher at afterTextChanged
    @SuppressWarnings("rawtypes")
	@Around(value = "this(obj) && (execution(public void PhoneNumberFormattingTextWatcher.afterTextChanged(Editable)) && args(s))", argNames = "obj,s,aj")
    public void afterTextChanged(PhoneNumberFormattingTextWatcher obj, Editable s, AroundClosure aj) throws Throwable {
    	
    	// Same dispatch for afterTextChanged, so all three callbacks of one watcher go either to
    	// the replacement or to the original, never to a mix.
    	TextWatcher lgeWatcher = sLgeWatchers.get(obj);
    	if(lgeWatcher != null) {
    		lgeWatcher.afterTextChanged(s);
    		return;
    	}
    	
        aj.run(new Object[] {obj, s});
    }
    
//  check countryCode if it has LGE's dependent formatting
    private boolean haveSpecialNumberformat(String countryCode)
    {
    	
    	// The feature check comes first; when it fails, no country code gets special formatting.
    	if(LgeAutoProfiling.isSupportedFeature(null, "LGE_NumberFormat"))
    	{
			Log.d("PhoneNumberFormat", "haveSpecialNumberformat");

//			korea
		    if(("KR").compareToIgnoreCase(countryCode) == 0)
		    {
		    	Log.d("MOSU", "PhoneNumberFormattingTextWatcherAO haveSpecialNumberformat return true");
		    	return true;
		    }
        }
    	return false;
    }

//  make LgePhoneNumberFormattingTextWatcher for special countryCode
    private TextWatcher makeTextWatcherForSpecialNumberformat(String countryCode)
    {
		Log.d("PhoneNumberFormat", "makeTextWatcherForSpecialNumberformat countryCode="+countryCode);

    	// Any other country code yields null, which leaves no entry in the map and keeps the
    	// watcher on its own formatting.
    	if(haveSpecialNumberformat(countryCode) == true)
    	{
    		return new LgePhoneNumberFormattingTextWatcher();
    	} else {
    		return null;
    	}
    }
}
