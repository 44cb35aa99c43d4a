/*
 * Keeps an ordered list of out-of-band types with no repeats and parcels it as a count followed by
 * each type. add skips a type already present, so the list behaves as a small ordered set.
 * createFromParcel rebuilds the list through add, so repeats in incoming data are dropped.
 */
package com.lge.wifi.p2p;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * A class representing a LG vendor specific list of Out of Band types.
 *
 */
public class LGP2pOobTypeList implements Parcelable {
    private List<LGP2pOobType> mOobTypeList = new ArrayList<LGP2pOobType>();

    /** @hide */
    public LGP2pOobTypeList() {
    }

    /** @hide */
    public LGP2pOobTypeList(LGP2pOobTypeList source) {
        // getList returns a view over the source's list, so the entries are copied in the source's
        // order; a null source gives an empty list.
        if (source != null)
            mOobTypeList.addAll(source.getList());
    }

    /** @hide */
    public LGP2pOobTypeList(LGP2pOobType oobType) {
        mOobTypeList.add(oobType);
    }

    /** @hide */
    public void clear() {
        mOobTypeList.clear();
    }

    /** @hide */
    public void add(LGP2pOobType oobType) {
        // Returning early keeps each type at most once; for example adding BLE, DIRECT, BLE leaves
        // [BLE, DIRECT].
        if (mOobTypeList.contains(oobType)) return;
        mOobTypeList.add(oobType);
    }

    /** @hide */
    public void remove(LGP2pOobType oobType) {
        // Removing a type that is not in the list does nothing.
        if (mOobTypeList.contains(oobType)) {
           mOobTypeList.remove(oobType);
        }
    }
    /** @hide */
    public boolean contains(LGP2pOobType oobType) {
        return mOobTypeList.contains(oobType);
    }

    /** @hide */
    public List<LGP2pOobType> getList() {
        // subList over the full range returns a view backed by mOobTypeList, not a copy, so
        // changes made through it show up in this object.
        return mOobTypeList.subList(0, mOobTypeList.size());
    }

    /** @hide */
    public int size() {
        return mOobTypeList.size();
    }

    /** @hide */
    @Override
    public String toString() {
        StringBuffer sbuf = new StringBuffer();
        sbuf.append("mOobTypeList[").append(mOobTypeList.size()).append("]");
        if (mOobTypeList.size() > 0) {
            for(LGP2pOobType type : mOobTypeList) {
                sbuf.append("\n [").append(type.toString()).append("]");
            }
        }
        return sbuf.toString();
    }

    /**
     * {@inheritDoc}
     * @hide
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * {@inheritDoc}
     * @hide
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The count goes first so that createFromParcel knows how many entries to read back.
        dest.writeInt(mOobTypeList.size());
        for (LGP2pOobType type : mOobTypeList) {
            dest.writeParcelable(type,  flags);
        }
    }

    /** @hide */
    public static final Creator<LGP2pOobTypeList> CREATOR = new Creator<LGP2pOobTypeList>() {
        public LGP2pOobTypeList createFromParcel(Parcel in) {
            LGP2pOobTypeList lgP2pOobTypeList = new LGP2pOobTypeList();
            int typeListCount = in.readInt();

            for (int i = 0; i < typeListCount; i++) {
                // Going through add instead of the list itself drops any type that appears twice
                // in the parcel.
                lgP2pOobTypeList.add(in.readParcelable(null));
            }

            return lgP2pOobTypeList;
        }

        public LGP2pOobTypeList[] newArray(int size) {
            return new LGP2pOobTypeList[size];
        }
    };
}
