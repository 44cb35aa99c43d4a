package com.lge.lgdrm;

import android.util.Log;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
  * <p><b>DrmContent Metadata</b></p>
  *
  * <p>This class holds the metadata of DRM content, keyed by metadata type.</p>
  */

public final class DrmContentMetaData {
	
    private static String TAG = "DrmCmtMeta";

	/** Container for meta data */
    private HashMap<Integer,String> metaMap = new HashMap<Integer,String>();

    //==========================================================================
    // Public interfaces
    //==========================================================================
    /**
      * Returns the types that have a value, or null if there are none.
      */
    public int[] getDataList() {
		int count=0;
		// setData admits only types 1 to 13, so CONTENT_METAINFO_MAX slots hold every key it
		// can store.
		int tmp[] = new int[Drm.CONTENT_METAINFO_MAX];
		Set<Map.Entry<Integer,String>> set = metaMap.entrySet();
		Iterator<Map.Entry<Integer,String>> it = set.iterator();
		while (it.hasNext()) {
			Map.Entry<Integer,String> e = it.next();
			// Entries with a null value are skipped. The list follows map iteration order, not
			// insertion order.
			if (e.getValue() != null) {
				tmp[count++] = e.getKey().intValue();
			}
		}
		if (count == 0) {
			return null;
		}
		int list[] = new int[count];
		System.arraycopy(tmp,0,list,0,count);
		return list;
	}

    public String getData(int type) {
		return metaMap.get(type);
	}

	public int setData(int type, String value) {
		// Valid types are 1 to 13. An invalid type or a null value logs and returns -1 and leaves
		// the map unchanged; an existing value is replaced.
		if (type < 1 || type >= Drm.CONTENT_METAINFO_MAX) {
			Log.e(TAG, "setData() : Type is invalid");
			return -1;
		}
		if (value == null) {
			Log.e(TAG, "setData() : Value is null");
			return -1;
		}
		metaMap.put(type, value);
		return 0;
	}
}
