/*
 * Builds the preload package list for the device's carrier from two comma-separated tables: a
 * system master file and a carrier asset file. Each header gives row and column counts and
 * versions, then one carrier ID per column, and every later line gives a package name with one
 * status per column. readAppListFile parses a file into static per-column lists, fileVersionCheck
 * drops the asset table when the master is newer, and finalMakeAppList merges the chosen carrier's
 * packages. All state is static and shared, and each getPreLoadPkgList call rereads both files and
 * refills the same result list.
 */
package com.evdaro.chameleon;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.SystemProperties;
import android.util.Log;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

/**
 * This class builds the preload package list by parsing the MASTER_FILE and ASSET_FILE lists.
 */
public class AppListInfo {
    private static final String TAG = "AppList";
    /**
     * Gates printLocalLog, so verbose logging happens only on userdebug builds.
     */
    private static final boolean LOCAL_DBG = "userdebug".equals(Build.TYPE);
    /**
     * The device's root folder: empty on the phone; the Java system property lge.device.root
     * points a host run at a copy of the device files.
     */
    private static final String DEVICE_ROOT = System.getProperty("lge.device.root", "");
    /**
     * With an empty root this resolves to /system/etc/MASTER_FILE.
     */
    private static final String SYSTEM_MASTERFILE = new StringBuilder(DEVICE_ROOT).append(File.separator)
            .append("system").append(File.separator).append("etc").append(File.separator).append("MASTER_FILE")
            .toString();
    /**
     * With an empty root this resolves to /carrier/cust/appcontrol/ASSET_FILE.
     */
    private static final String CARRIER_ASSETFILE = new StringBuilder(DEVICE_ROOT).append(File.separator)
            .append("carrier").append(File.separator).append("cust").append(File.separator).append("appcontrol")
            .append(File.separator).append("ASSET_FILE").toString();

    /**
     * Selects which path, FileInfo and list the parsing methods use; any value other than
     * MASTER_FILE_TYPE is treated as the asset file.
     */
    private static final int MASTER_FILE_TYPE = 0;
    private static final int ASSET_FILE_TYPE = 1;

    private static final boolean VAILD = true;
    private static final boolean INVAILD = false;

    /**
     * One AppListData per carrier-ID column of each file, cleared at the start of every read of
     * that file.
     */
    private static ArrayList<AppListData> mMasterAppList = new ArrayList<AppListData>();
    private static ArrayList<AppListData> mAssetAppList = new ArrayList<AppListData>();

    /**
     * Header data and validity flag for each file; these objects persist across reads, so a
     * missing file leaves the previous read's version in place.
     */
    private static FileInfo mMasterFileInfo = new FileInfo();
    private static FileInfo mAssetFileInfo = new FileInfo();

    /**
     * The merged result; getPreLoadPkgList hands out its live package list.
     */
    private static AppListData mFinalAppList = new AppListData();

    private static PackageManager mPm;

    /**
     * Returns the first entry whose column index matches, or null; parseAppListLine uses it to
     * send each cell of a row to its carrier column.
     */
    private static AppListData findAppListData(ArrayList<AppListData> arrayData, int colIndex) {
        AppListData data = null;

        for (AppListData appListData : arrayData) {
            if (appListData.getColIndex() == colIndex) {
                data = appListData;
                break;
            }
        }
        return data;
    }

    /**
     * Parses the header line. For example, "3x4_1_5,A,B,C" gives 3 rows, 4 columns, format version
     * 1 and file version 5, and creates entries for A, B and C with column indexes 1 to 3. Any
     * failure marks the file's FileInfo invalid and returns false, which stops readAppListFile
     * from parsing later lines.
     */
    private static boolean parseAppListFile(ArrayList<AppListData> arrayData, int fileType, String headerLine) {
        AppListData data = null;
        boolean bVaild = VAILD;
        FileInfo fileinfo = null;
        int index = 0;
        String filename = null;

        if (fileType == MASTER_FILE_TYPE) {
            fileinfo = mMasterFileInfo;
            filename = "MASTER_FILE";
        } else {
            fileinfo = mAssetFileInfo;
            filename = "ASSET_FILE";
        }

        // The first comma field carries the metadata; the remaining fields are carrier IDs.
        String[] infomationSplit = headerLine.split(",");
        String tempString = infomationSplit[0];
        int underScoreIndex = tempString.indexOf('_');
        if (-1 == underScoreIndex) {
            printLocalLog(new StringBuilder("invaild file : ").append(filename).append(" (header)").toString());
            bVaild = INVAILD;
            fileinfo.setVaild(bVaild);
            return bVaild;
        }

        // The text before the first underscore must be rows, an x, then columns, as in "3x4".
        String matrixString = tempString.substring(0, underScoreIndex);
        int xIndex = matrixString.indexOf('x');
        if (-1 == xIndex) {
            printLocalLog(new StringBuilder("invaild file : ").append(filename).append(" (row and column)").toString());
            bVaild = INVAILD;
            fileinfo.setVaild(bVaild);
            return bVaild;
        }

        // Rows count every line including the header; columns count the package-name column too.
        String row = matrixString.substring(0, xIndex);
        String column = matrixString.substring(xIndex + 1);
        try {
            fileinfo.setRows(Integer.parseInt(row));
            fileinfo.setCols(Integer.parseInt(column));
        } catch (NumberFormatException e) {
            e.printStackTrace();
            bVaild = INVAILD;
            fileinfo.setVaild(bVaild);
            return bVaild;
        }

        int lastUnderScoreIndex = tempString.lastIndexOf('_');
        if (-1 == lastUnderScoreIndex) {
            printLocalLog(new StringBuilder("invaild file : ").append(filename)
                    .append(" (version information error").toString());
            bVaild = INVAILD;
            fileinfo.setVaild(bVaild);
            return bVaild;
        }
        // The file version is whatever follows the last underscore.
        String versionTemp = tempString.substring((lastUnderScoreIndex + 1), tempString.length());
        // With only two parts, such as "3x4_5", the format version keeps its previous value.
        String[] formatTemp = tempString.split("_");
        try {
            fileinfo.setFileVersion(Integer.parseInt(versionTemp));
            // With exactly three underscore parts, the middle one is the format version.
            if (formatTemp.length == 3) {
                fileinfo.setFormatVersion(Integer.parseInt(formatTemp[1]));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
            bVaild = INVAILD;
            fileinfo.setVaild(bVaild);
            return bVaild;
        }

        // The header itself must have exactly the declared number of fields, for example four for
        // "3x4_1_5,A,B,C".
        if (infomationSplit.length != fileinfo.getCols()) {
            printLocalLog(new StringBuilder("invaild file : ").append(filename)
                    .append(" (mismatch header cols and count col").toString());
            bVaild = INVAILD;
            fileinfo.setVaild(bVaild);
            return bVaild;
        }

        // The column index stored here is what parseAppListLine later matches each row's cells
        // against.
        for (index = 1; index < infomationSplit.length; index++) {
            fileinfo.setCid(infomationSplit[index]);
            data = new AppListData();
            data.setCID(infomationSplit[index]);
            data.setFileVersion(fileinfo.getFileVersion());
            data.setColIndex(index);
            arrayData.add(data);
        }
        return bVaild;
    }

    /**
     * Appends one PackagesData to each carrier column's entry, named by the row's first field and
     * holding that column's cell as its status. A row whose field count differs from the header's
     * marks the whole file invalid.
     */
    private static void parseAppListLine(ArrayList<AppListData> arrayData, String strLine, int lineNumber,
            FileInfo fileinfo) {
        int index = 0;
        AppListData data = null;
        PackagesData pkgData = null;

        // The header was already handled by parseAppListFile.
        if (lineNumber == 0) {
            return;
        }

        // String.split drops trailing empty fields, so a row such as "pkg,a,," yields two fields
        // and fails the column check.
        String[] infomationSplit = strLine.split(",");
        if (fileinfo.getCols() != infomationSplit.length) {
            printLocalLog(new StringBuilder("mismatch header column and strLine : ").append(strLine).toString());
            fileinfo.setVaild(INVAILD);
            return;
        }

        String packageName = infomationSplit[0];
        for (index = 1; index < infomationSplit.length; index++) {
            data = findAppListData(arrayData, index);
            if (data != null) {
                pkgData = new PackagesData();
                pkgData.setName(packageName);
                pkgData.setStatus(infomationSplit[index]);
                data.setPacakges(pkgData);
            }
        }
    }

    /**
     * Rereads one file into its list from scratch. The header decides whether later lines are
     * parsed at all. After the loop, a line count that differs from the declared rows, or any
     * invalid flag, empties the list, so a partly parsed file contributes nothing.
     */
    private static void readAppListFile(int fileType) {
        String str = null;
        BufferedReader br = null;
        FileReader fr = null;
        int lineNumber = 0;
        String fileName = null;
        boolean bParse = VAILD;
        FileInfo fileinfo = null;
        ArrayList<AppListData> arrAppListData;

        if (fileType == MASTER_FILE_TYPE) {
            printLocalLog("========== readMasterFile ==========");
            printLocalLog(new StringBuilder("carrier MasterFile : ").append(SYSTEM_MASTERFILE).toString());
            // Cleared before the existence check, so a missing file leaves an empty list.
            mMasterAppList.clear();
            fileName = SYSTEM_MASTERFILE;
            fileinfo = mMasterFileInfo;
            arrAppListData = mMasterAppList;
        } else {
            mAssetAppList.clear();
            printLocalLog("========== readAssetFile ==========");
            printLocalLog(new StringBuilder("carrier AssetFile : ").append(CARRIER_ASSETFILE).toString());
            fileName = CARRIER_ASSETFILE;
            fileinfo = mAssetFileInfo;
            arrAppListData = mAssetAppList;
        }

        File f = new File(fileName);

        // Returns without touching the FileInfo, whose version and flag stay as last set.
        if (!f.exists()) {
            printLocalLog("File not exist. RETURN *****");
            return;
        }

        try {
            // Reset first so that an earlier failed read does not block this one.
            fileinfo.setVaild(VAILD);
            fr = new FileReader(fileName);
            br = new BufferedReader(fr);

            while ((str = br.readLine()) != null) {
                if (lineNumber == 0) {
                    //header information
                    bParse = parseAppListFile(arrAppListData, fileType, str);
                }

                // bParse is set only from the header, so a bad header skips every line, while an
                // invalid data row stops parsing of every row after it.
                if (bParse && fileinfo.getVaild()) {
                    parseAppListLine(arrAppListData, str, lineNumber, fileinfo);
                }
                lineNumber++;
            }

            // lineNumber counts the header too, so "3x4" expects one header line and two package
            // lines.
            if (!(fileinfo.getRows() == lineNumber && fileinfo.getVaild())) {
                fileinfo.setVaild(INVAILD);
                arrAppListData.clear();
                printLocalLog("mismatch row count!!!");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (fr != null) {
                try {
                    fr.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Finds the column whose carrier ID equals cid exactly. The master file falls back to a column
     * named "MVNO"; the asset file has no fallback and returns null.
     */
    private static AppListData getAppListData(String cid, int fileType) {
        ArrayList<AppListData> arrAppListData = null;
        AppListData retData = null;

        if (fileType == MASTER_FILE_TYPE) {
            arrAppListData = mMasterAppList;
        } else {
            arrAppListData = mAssetAppList;
        }

        for (AppListData appListData : arrAppListData) {
            if (appListData.getCID().equals(cid)) {
                retData = appListData;
                break;
            }
        }

        if (retData == null && fileType == MASTER_FILE_TYPE) {
            for (AppListData appListData : arrAppListData) {
                if (appListData.getCID().equals("MVNO")) {
                    retData = appListData;
                    break;
                }
            }
        }
        return retData;
    }

    /**
     * Linear scan that compares package names with equals.
     */
    private static boolean findPackage(ArrayList<PackagesData> arrSrc, String packageName) {
        boolean isInclude = false;

        for (PackagesData packagesData : arrSrc) {
            if (packagesData.getName().equals(packageName)) {
                isInclude = true;
                break;
            }
        }
        return isInclude;
    }

    /**
     * Merges the carrier's packages into mFinalAppList. When the asset table survives, its
     * packages come first and a master package is added only if its name is absent: for asset {a,
     * b} and master {b, c} the result is a, b taken from the asset file, then c. Without an asset
     * table the master column is copied as is. The entries are the same PackagesData objects held
     * by the parsed lists.
     */
    private static void finalMakeAppList() {
        // Uses the carrier ID "Chameleon" when the property is unset.
        String currentCid = SystemProperties.get("ro.home.operator.carrierid", "Chameleon");
        AppListData assetData = null;
        AppListData masterData = null;
        ArrayList<PackagesData> assetPackage = null;
        ArrayList<PackagesData> masterPackage = null;
        ArrayList<PackagesData> addPackages = new ArrayList<PackagesData>();

        readAppListFile(MASTER_FILE_TYPE);
        readAppListFile(ASSET_FILE_TYPE);
        // Must follow both reads, since it compares their freshly set versions and may clear the
        // asset list.
        fileVersionCheck();

        // Empties the list that callers received from earlier calls.
        mFinalAppList.setClearPackageArray();

        masterData = getAppListData(currentCid, MASTER_FILE_TYPE);
        if (masterData != null) {
            masterPackage = masterData.getPacakges();
        }

        // An asset table that exists but lacks this carrier's column still takes this branch, so
        // only master packages end up in the result.
        if (mAssetAppList.size() > 0) {
            assetData = getAppListData(currentCid, ASSET_FILE_TYPE);
            if (assetData != null) {
                assetPackage = assetData.getPacakges();
            }

            mFinalAppList.setCID(currentCid);
            if (assetData != null) {
                mFinalAppList.setFileVersion(assetData.getFileVersion());
                for (PackagesData packagesData : assetPackage) {
                    mFinalAppList.setPacakges(packagesData);
                }
            }

            //MASTER_FILE & ASSET_FILE compare
            if (masterPackage != null) {
                // Names are checked against the asset packages alone; collecting matches in
                // addPackages keeps the checked list unchanged during the loop.
                for (PackagesData packagesData : masterPackage) {
                    if (!findPackage(mFinalAppList.getPacakges(), packagesData.getName())) {
                        addPackages.add(packagesData);
                    }
                }
            }

            for (PackagesData packagesData : addPackages) {
                mFinalAppList.setPacakges(packagesData);
            }
        } else {
            mFinalAppList.setCID(currentCid);
            if (masterData != null) {
                mFinalAppList.setFileVersion(masterData.getFileVersion());

                for (PackagesData packagesData : masterPackage) {
                    mFinalAppList.setPacakges(packagesData);
                }
            }
        }
    }

    /**
     * Rebuilds everything on each call and returns mFinalAppList's live list, which the next call
     * clears and refills.
     */
    public static ArrayList<PackagesData> getPreLoadPkgList(Context c) {
        mPm = c.getPackageManager();
        finalMakeAppList();

        return mFinalAppList.getPacakges();
    }

    /**
     * Only a strictly greater master version drops the asset table; equal versions keep it. A file
     * that was never read keeps version -1.
     */
    private static void fileVersionCheck() {
        if (mMasterFileInfo.getFileVersion() > mAssetFileInfo.getFileVersion()) {
            mAssetAppList.clear();
        }
    }

    /**
     * Writes verbose logs only when LOCAL_DBG is set.
     */
    private static void printLocalLog(String msg) {
        if (LOCAL_DBG) {
            Log.v(TAG, msg);
        }
    }
}
