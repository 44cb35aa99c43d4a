/*
 * A Parcelable record describing one failed item: group and item indexes, a job name, package
 * name, label and version, a fail code and a list of backup paths. Each constructor fills only
 * some fields and leaves the rest at Java defaults (0 or null), so callers complete them with the
 * setters. writeToParcel and readFromParcel use one fixed field order, and CREATOR rebuilds
 * instances through the Parcel constructor.
 */
package com.lge.bnr.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class BNRFailItem implements Parcelable {
    private int groupIndex;
    private int index;
    private String jobName;
    private String packageNm;
    private String packageLabel;
    private String versionName;
    private int versionCode;
    private int failCode;
    /**
     * Holds the list reference passed to setBackupPath rather than a copy, and stays null until a
     * list is set or read from a parcel.
     */
    private ArrayList<String> backupPath;
    
    public BNRFailItem() {
    }
    
    /**
     * Fills every field from the parcel, so the parcel must have been written by writeToParcel.
     */
    public BNRFailItem(Parcel in) {
        readFromParcel(in);
    }

    /**
     * Index-based failure; jobName, package fields, version fields and backupPath stay null or 0.
     */
    public BNRFailItem(int groupIndex,int index, int failCode) {
    	this.groupIndex=groupIndex;
    	this.index = index;
        this.failCode = failCode;
    }
    
    /**
     * Package-based failure; index is left at 0.
     */
    public BNRFailItem(int groupIndex,String packageName,String label, int failCode)
    {
    	this.groupIndex=groupIndex;
    	this.packageNm=packageName;
    	this.packageLabel=label;
   	this.failCode=failCode;

    }
    public void setBackupPath(ArrayList<String> path)
    {
        this.backupPath = path;
    }
    public ArrayList<String> getBackupPath() {
        return backupPath;
    }
    public int getIndex() {
        return index;
    }
    
    public String getJobName() {
        return jobName;
    }
    
    public void setJobName(String jobName) {
         this.jobName = jobName;
    }
    
    public int getGroupIndex() {
        return groupIndex;
    }
    
    public void setGroupIndex(int groupIndex) {
        this.groupIndex =groupIndex;
    }
    
    public int getFailCode() {
        return failCode;
    }
    
    public void setFailCode(int failCode) {
        this.failCode =failCode;
    }
  
    public void setIndex(int index) {
        this.index =index;
    }
    public String getPackageNm() {
        return packageNm;
    }
    public void setPackageNm(String packageNm) {
        this.packageNm =packageNm;
    }
	/**
	 * Returns the version name string; the numeric code has its own getter.
	 */
	public String getPackageVersion() {
        return versionName;
    }
    public void setPackageVersion(String versionName) {
        this.versionName =versionName;
    }
    public void setPackageVersionCode(int versionCode)
    {
    	this.versionCode=versionCode;
    }
    public int getPackageVersionCode()
    {
    	return this.versionCode;
    }
    public String getPackageLabel() {
        return packageLabel;
    }
    public void setPackageLabel(String packageLabel) {
        this.packageLabel =packageLabel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The writes must keep this exact order and types, because readFromParcel reads the fields
     * back in the same order; flags is not used.
     */
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupIndex);
        dest.writeInt(index);
        dest.writeString(jobName);
        dest.writeString(packageNm);
        dest.writeString(packageLabel);
        dest.writeString(versionName);
        dest.writeInt(versionCode);
        dest.writeInt(failCode);
        dest.writeList(backupPath);
    }

    private void readFromParcel(Parcel in) {
        groupIndex = in.readInt();
        index = in.readInt();
        jobName = in.readString();
        packageNm = in.readString();
        packageLabel = in.readString();
        versionName = in.readString();
        versionCode = in.readInt();
        failCode = in.readInt();
        // A null class loader is enough here because the list written by writeList holds only
        // strings.
        backupPath = in.readArrayList(null);
    }

    public static final Parcelable.Creator<BNRFailItem> CREATOR = new Parcelable.Creator<BNRFailItem>() {

        public BNRFailItem createFromParcel(Parcel in) {
            return new BNRFailItem(in);
        }

        // Returns an array of the given size whose slots are all null.
        public BNRFailItem[] newArray(int size) {
            return new BNRFailItem[size];
        }
    };
}
