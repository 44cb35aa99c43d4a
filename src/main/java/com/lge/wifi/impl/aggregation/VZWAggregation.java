/*
 * Runs a Wi-Fi login sequence on background threads and reports the outcome by broadcast.
 * startAggregation starts an AggregationMainThread unless one is already running. That thread runs
 * up to three AggregationSubThread tries and waits up to 50 seconds for each. A try builds login
 * parameters from the line-1 phone number, a SHA-1 hash of the date, that number and a device
 * identifier, and the Wi-Fi MAC, then runs an HttpAsyncTask that fetches the main URL, reads a
 * login URL from the reply and posts the parameters to it. The static retryCnt and the
 * sub-thread's isComplete flag decide whether a failure is broadcast and whether another try
 * starts.
 */
package com.lge.wifi.impl.aggregation;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.SystemProperties;
import android.os.UserHandle;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.lge.telephony.LGTelephonyManagerImpl;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;

public class VZWAggregation{

    private static final String TAG = "WiFiAggregation";

    /**
     * Values of mState; startAggregation ignores a request only while the state is RUNNING.
     */
    private static final int AGG_STATE_IDLE = 0;
    private static final int AGG_STATE_RUNNING = 1;
    private static final int AGG_STATE_COMPLETED = 2;

    public static final int SIM_TYPE_NOT_VZW = 3;
    public static final int SIM_TYPE_VZW_3G = 4;
    public static final int SIM_TYPE_VZW_4G = 5;

    public static final String WIFI_AGGREGATION_SERVER_START = "com.lge.wifi.impl.aggregation.start";
    /**
     * Action of the result broadcast; sendResult attaches the four EXTRA_ values below, with a
     * single space in place of any null value.
     */
    public static final String WIFI_AGGREGATION_SERVER_END = "com.lge.wifi.impl.aggregation.end";
    public static final String EXTRA_AGGREGATION_RESULT = "aggregation_result";
    public static final String EXTRA_AGGREGATION_DESC = "aggregation_description";
    public static final String EXTRA_BW_USER_GROUP = "aggregation_bw_user_group";
    public static final String EXTRA_LOCATION = "aggregation_location";

    /**
     * Set to RUNNING by startAggregation and set back to IDLE by AggregationMainThread once its
     * tries are over.
     */
    private int mState = AGG_STATE_IDLE;
    private AggregationMainThread mainThread = null;
    private Context context = null;

    TelephonyManager mTelephonyMgr = null;
    LGTelephonyManagerImpl mTelephonyMgrEx = null;
    WifiManager mWifiManager = null;

    /**
     * Index, from 0 to 2, of the current try, written by the main thread before each sub-thread
     * starts; failure broadcasts and the end-of-retries decision both test for the value 2.
     */
    private static int retryCnt = 0;
    private String mainURL = SystemProperties.get("wifi.lge.aggregation.host", "www.carrier.example");
    private String lastUrl = "http://"+mainURL;
    /**
     * Copied from the task's loginUrl in onPostExecute.
     */
    private String redirectUrl = null;

    /**
     * The login POST reply, taken from HttpAsyncTask.loginResult in onPostExecute.
     */
    private HttpConnectionResult result;
    private AggregationSubThread subThread = null;

    /**
     * Name/value pairs posted as form fields in this order; they are static, and each try refills
     * the station id, user name and password values before the request.
     */
    static String param_deviceType_Name = "device-type";
    static String param_deviceType_Value =  "3";
    static String param_deviceModel_Name = "device-model-number";
    static String param_deviceModel_Value = SystemProperties.get("ro.product.model");
    static String param_stationId_Name = "calling-station-id";
    static String param_stationId_Value = "";
    static String param_userName_Name = "UserName";
    static String param_userName_Value = "";
    static String param_password_Name = "Password";
    static String param_password_Value = "";
    /**
     * The context is replaced even when the request is ignored, so a running main thread's next
     * try reads services from the newest context.
     */
    public void startAggregation(Context rContext) {
        Log.d(TAG, "Aggregation request received.");
        this.context = rContext;
        if(mState == AGG_STATE_IDLE){
            Log.d(TAG, "Start aggregation thread.");
            mState = AGG_STATE_RUNNING;
            mainThread = new AggregationMainThread();
            mainThread.start();
        }else if(mState == AGG_STATE_COMPLETED){
            Log.d(TAG, "Restart aggregation thread.");
            mState = AGG_STATE_RUNNING;
            mainThread = new AggregationMainThread();
            mainThread.start();
        }else if(mState == AGG_STATE_RUNNING){
            Log.d(TAG, "Running thread exist. Ignore request.");
        }
    }

    /**
     * Each pass of the loop creates a fresh sub-thread. A try ends early only when isComplete is
     * set; otherwise it is interrupted after 50 one-second joins.
     */
    class AggregationMainThread extends Thread{
        long SUB_TIMEOUT_COUNT = 50;
        long SUB_TIMEOUT_UNIT = 1000; // 1 second
        public void run(){
            // run 3 times with 50 seconds timeout
            for(int j=0;j<3;j++){
                retryCnt = j;
                subThread = new AggregationSubThread();
                subThread.start();
                int i=0;
                try {
                    // join returns at once if the sub-thread has already died. Example: if Wi-Fi
                    // is off on try 0, the failure is not broadcast and isComplete stays false, so
                    // these joins spin through quickly and try 1 starts almost at once.
                    for(;i<SUB_TIMEOUT_COUNT;i++){
                        subThread.join(SUB_TIMEOUT_UNIT);
                        if(subThread.isComplete){
                            Log.d(TAG,"[Main Thread]Aggregation SubThread work complete.");
                            break;
                        }
                    }
                    if(subThread.isComplete) break;
                    Log.d(TAG,"[Main Thread]Aggregation SubThread work incomplete. Retry Cnt="+j);
                    Log.d(TAG,"[Main Thread]subThread.interrupt()");
                    // The interrupt breaks the sub-thread out of its 100 ms polling sleep; joining
                    // before looping keeps at most one sub-thread alive.
                    subThread.interrupt();
                    subThread.join();
                } catch (InterruptedException e) {}
            }
            Log.d(TAG,"[Main Thread]Now exit");
            // Returning to IDLE lets the next startAggregation begin a fresh three-try run.
            mState = AGG_STATE_IDLE;
        }
    }

    class AggregationSubThread extends Thread{
        /**
         * Set true when no further try is wanted: on success, on a reply with no login URL, or on
         * any failure during the last try.
         */
        boolean isComplete = false;
        int redirectMaxCount = 3;

        public void run(){
            // Services are looked up on every try from the context stored by startAggregation.
            mWifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
            mTelephonyMgrEx = new LGTelephonyManagerImpl();
            // Built from a fixed prefix, the line-1 phone number and a fixed domain suffix.
            param_userName_Value = "VzW3652987!"+mTelephonyMgr.getLine1Number()+ "@login.carrier.example";
            Log.d(TAG, " Parameter : "+param_userName_Name+" = ["+ param_userName_Value+"]");

            // get password value
            // Step 2. get current date
            Calendar cal = Calendar.getInstance();
            // Calendar.MONTH counts from 0, hence the +1; month and day are zero-padded to two
            // digits and the year to four, so month index 0 and day 5 produce "01" and "05" ahead
            // of the year.
            String curDate = String.format("%02d", cal.get(Calendar.MONTH)+1)
                      + String.format("%02d", cal.get(Calendar.DATE))
                      + String.format("%04d", cal.get(Calendar.YEAR));

            // Step 3. get MDN of product
            String curMDN = mTelephonyMgr.getLine1Number();

            // Step 4. get EQIMID of product
            String EQIMID = getEQIMID();

            // Both the phone number and the device identifier must be non-empty; otherwise the try
            // fails with SIM DATA ERROR.
            if(EQIMID!=null && EQIMID.length() >= 1 && curMDN!=null && curMDN.length() >= 1){
                // Date, number and identifier are joined with no separators; getHashString turns
                // the result into 40 hex characters.
                String hashInput = curDate+curMDN+EQIMID;
                param_password_Value = getHashString(hashInput);
                Log.d(TAG, " Parameter : "+param_password_Name+" = [****]");

                 // Step 1. get MAC of Wifi Station Id
                if(mWifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLED){
                    WifiInfo wifiInfo = mWifiManager.getConnectionInfo();
                    if(wifiInfo != null){
                        // A MAC of at least 12 characters is required, enough for twelve hex
                        // digits once the separators are removed.
                        if(wifiInfo.getSSID() != null && wifiInfo.getSSID().length() >= 1 && wifiInfo.getMacAddress() != null && wifiInfo.getMacAddress().length() >= 12){
                            // Colons are stripped, so a 17-character colon-separated MAC becomes
                            // 12 characters.
                            param_stationId_Value = wifiInfo.getMacAddress().replaceAll(":", "").trim();
                            Log.d(TAG, " Parameter : "+param_stationId_Name+" = ["+param_stationId_Value+"]");

                            // Step.1 test connect to main URL
                            Log.d(TAG,"[Sub Thread] Step1 - connected URL:["+lastUrl+"]");
                            // This try lasts until the login result is handled, so the main
                            // thread's timeout and retries apply to it.
                            HttpAsyncTask task = new HttpAsyncTask();
                            // doInBackground runs on an AsyncTask worker thread and onPostExecute
                            // on the main looper thread; this sub-thread only waits for them.
                            task.execute(lastUrl);
                            try {
                                // AsyncTask reports FINISHED only after onPostExecute has run, so
                                // this loop lasts until the login result has been handled or the
                                // main thread interrupts it.
                                while (task.getStatus() != AsyncTask.Status.FINISHED) {
                                    Thread.sleep(100);
                                }
                            } catch (InterruptedException e) {}
                        }
                        else{
                            // Invalid SSID or MAC
                            sendResult("FAIL","WIFI NETWORK UNAVAILABLE",null,null);
                            // A failure ends the run only on the last try (retryCnt 2); on earlier
                            // tries isComplete stays false, so the main thread starts another try.
                            isComplete = (retryCnt == 2);
                        }
                    }
                    else{
                        // No connection info
                        sendResult("FAIL","mWifiManager getConnectionInfo is null",null,null);
                        isComplete = (retryCnt == 2);
                    }
                }
                else{
                    // Wi-Fi not enabled
                    sendResult("FAIL","WIFI NETWORK UNAVAILABLE",null,null);
                    isComplete = (retryCnt == 2);
                }
            }
            else{
                // Missing MDN or EQIMID
                sendResult("FAIL","SIM DATA ERROR",null,null);
                isComplete = (retryCnt == 2);
            }
        }

        /**
         * Broadcasts the outcome to all users. A null result returns without a broadcast, SUCCESS
         * is always sent, and FAIL is sent only from the third try.
         */
        public void sendResult(String result, String description, String bw_user_group, String  location) {
            Log.d(TAG, "Send Result Intent ["+WIFI_AGGREGATION_SERVER_END+"]");

            if(result==null) {
                Log.d(TAG, "Send Result is NULL !!!");
                return;
            }

            Log.d(TAG," "+EXTRA_AGGREGATION_RESULT+" "+((result!=null)?result:" "));
            Log.d(TAG," "+EXTRA_AGGREGATION_DESC+" "+((description!=null)?description:" "));
            Log.d(TAG," "+EXTRA_BW_USER_GROUP+" "+((bw_user_group!= null)?bw_user_group:" "));
            Log.d(TAG," "+EXTRA_LOCATION+" "+((location!= null)?location:" "));

            // Only the last try reports a failure
            if(result.equals("FAIL") && retryCnt != 2){
                Log.d(TAG,"Ignore fail intent. Only last try just send intent");
                return;
            }

            Intent intent = new Intent(WIFI_AGGREGATION_SERVER_END);
            intent.putExtra(EXTRA_AGGREGATION_RESULT, (result!=null)?result:" ");
            intent.putExtra(EXTRA_AGGREGATION_DESC, (description!=null)?description:" ");
            intent.putExtra(EXTRA_BW_USER_GROUP, (bw_user_group!= null)?bw_user_group:" " );
            intent.putExtra(EXTRA_LOCATION, (location!= null)?location:" ");
            context.sendBroadcastAsUser(intent, UserHandle.ALL);
        }

        /**
         * Takes the text between the first parentTag and the first parentEndTag, then the text
         * between the first targetTag and targetEndTag inside it; for "<A><B>x</B></A>" with tags
         * <A>, </A>, <B>, </B> the result is "x". It returns null when any tag is missing.
         */
        public String getTagContent(String page, String parentTag, String parentEndTag, String targetTag,String targetEndTag){
            int parentStartIndex = page.indexOf(parentTag);
            int parentEndIndex = page.indexOf(parentEndTag);
            String parentContent = null;

            if(parentTag==null || parentEndTag == null || targetTag==null || targetEndTag == null){
                return null;
            }
            if(parentStartIndex == -1 || parentEndIndex == -1){
                return null;
            }

            parentContent = page.substring(parentStartIndex+parentTag.length(), parentEndIndex);

            int targetStartIndex = parentContent.indexOf(targetTag);
            int targetEndIndex = parentContent.indexOf(targetEndTag);

            if(targetStartIndex == -1 || targetEndIndex == -1){
                return null;
            }

            String resultContent = parentContent.substring(targetStartIndex+targetTag.length(), targetEndIndex);
            return resultContent;
        }

    }

    /**
     * Returns null for null input and an empty string if SHA-1 is unavailable. The bytes come from
     * the platform default charset.
     */
    private String getHashString(String inputString){
        MessageDigest md = null;
        StringBuffer sb = new StringBuffer();

        if(inputString == null) return null;

        try {
            md = MessageDigest.getInstance("SHA1");
            byte[] input = inputString.getBytes();
            md.update(input, 0, input.length);
            byte[] mdbytes = md.digest();

            for(int i=0;i<mdbytes.length;i++){
                // Adding 0x100 forces three hex digits and substring(1) drops the leading 1, so
                // every byte gives exactly two lowercase digits: 0x0a becomes "10a", then "0a".
                // The 20 digest bytes give 40 characters.
                sb.append(  Integer.toString( (mdbytes[i] &0xff) + 0x100 , 16).substring(1) );
            }
        } catch (NoSuchAlgorithmException e) {
            Log.d(TAG," Error - Hash Algorithm is not supported");
        }
        return sb.toString();
    }

    /**
     * Returns null when mTelephonyMgrEx is not set. The property value 4 selects TYPE_MEID; any
     * other value, including the -1 default when the property is absent, selects TYPE_EUIMID. The
     * identifier is lowercased so that the hash input is in a single case.
     */
    private String getEQIMID(){
        final int TYPE_MEID = 1;
        final int TYPE_EUIMID = 3;
        String EQIMID="";
        int nw_type = 0;

        if(mTelephonyMgrEx==null) return null;

        nw_type = SystemProperties.getInt("ro.telephony.default_network",-1);
        if (nw_type== 4) {
            EQIMID = mTelephonyMgrEx.getDeviceIdForVZW(TYPE_MEID);
        } else {
            EQIMID = mTelephonyMgrEx.getDeviceIdForVZW(TYPE_EUIMID);
        }

        if(EQIMID!=null) EQIMID = EQIMID.toLowerCase();
        Log.d(TAG," getEQIMID() return ["+EQIMID+"]");

        return EQIMID;
    }

    /**
     * doInBackground does both network steps and stores its findings in loginUrl and loginResult;
     * onPostExecute reads them on the main thread and decides what to broadcast.
     */
    private class HttpAsyncTask  extends AsyncTask<String, Void, String> {
        HttpConnectionResult loginResult = null;
        String loginUrl = null;

        /**
         * Same tag extraction as AggregationSubThread.getTagContent.
         */
        public String getTagContent(String page, String parentTag, String parentEndTag, String targetTag,String targetEndTag){
            int parentStartIndex = page.indexOf(parentTag);
            int parentEndIndex = page.indexOf(parentEndTag);
            String parentContent = null;

            if(parentTag==null || parentEndTag == null || targetTag==null || targetEndTag == null){
                return null;
            }
            if(parentStartIndex == -1 || parentEndIndex == -1){
                return null;
            }

            parentContent = page.substring(parentStartIndex+parentTag.length(), parentEndIndex);

            int targetStartIndex = parentContent.indexOf(targetTag);
            int targetEndIndex = parentContent.indexOf(targetEndTag);

            if(targetStartIndex == -1 || targetEndIndex == -1){
                return null;
            }

            String resultContent = parentContent.substring(targetStartIndex+targetTag.length(), targetEndIndex);
            return resultContent;
        }

        /**
         * Same reporting rules as AggregationSubThread.sendResult, including sending FAIL only
         * when retryCnt is 2.
         */
        public void sendResult(String result, String description, String bw_user_group, String  location) {
            Log.d(TAG, "Send Result Intent ["+WIFI_AGGREGATION_SERVER_END+"]");

            if(result==null) {
                Log.d(TAG, "Send Result is NULL !!!");
                return;
            }

            Log.d(TAG," "+EXTRA_AGGREGATION_RESULT+" "+((result!=null)?result:" "));
            Log.d(TAG," "+EXTRA_AGGREGATION_DESC+" "+((description!=null)?description:" "));
            Log.d(TAG," "+EXTRA_BW_USER_GROUP+" "+((bw_user_group!= null)?bw_user_group:" "));
            Log.d(TAG," "+EXTRA_LOCATION+" "+((location!= null)?location:" "));

            // Only the last try reports a failure
            if(result.equals("FAIL") && retryCnt != 2){
                Log.d(TAG,"Ignore fail intent. Only last try just send intent");
                return;
            }


            Intent intent = new Intent(WIFI_AGGREGATION_SERVER_END);
            intent.putExtra(EXTRA_AGGREGATION_RESULT, (result!=null)?result:" ");
            intent.putExtra(EXTRA_AGGREGATION_DESC, (description!=null)?description:" ");
            intent.putExtra(EXTRA_BW_USER_GROUP, (bw_user_group!= null)?bw_user_group:" " );
            intent.putExtra(EXTRA_LOCATION, (location!= null)?location:" ");
            context.sendBroadcastAsUser(intent, UserHandle.ALL);
        }

        protected String doInBackground(String... urls) {
            // GET of the first URL; the login URL is read from <LoginURL> inside <Redirect> in the
            // reply.
            String page = HttpConnectionHelper.httpRequestGet(urls[0]);
            loginUrl = getTagContent(page, "<Redirect>", "</Redirect>", "<LoginURL>","</LoginURL>");
            // The first six characters are compared to "https:" ignoring case; only then are the
            // five parameters posted, so loginResult stays null for a missing or non-https login
            // URL.
            if(loginUrl != null && loginUrl.regionMatches(true, 0, "https:", 0, 6)){
                loginResult = HttpConnectionHelper.httpRequest(loginUrl,
                        HttpConnectionHelper.HTTP_REQUEST_POST,
                        null,
                        new String[] { param_deviceType_Name, param_deviceModel_Name, param_stationId_Name, param_userName_Name, param_password_Name },
                        new String[] { param_deviceType_Value, param_deviceModel_Value, param_stationId_Value, param_userName_Value, param_password_Value },
                        null,
                        null);
            }
            return page;
        }

        protected void onPostExecute(String resultpage) {
            // Strep 1. extract redirect url from response
            Log.d(TAG, resultpage);
            // The redirectUrl field of the outer class now holds the login URL found in the first
            // reply.
            redirectUrl = loginUrl;

            // A reply without a login URL marks the current sub-thread complete, so the main
            // thread stops retrying and nothing is broadcast.
            if(redirectUrl == null){
                Log.d(TAG, "Got the response from server but not redirect url");
                subThread.isComplete=true;
                return;
            }
            else if(!redirectUrl.regionMatches(true, 0, "https:", 0, 6)){
                Log.d(TAG,"[Sub Thread] Step2 - Something wrong.. Login URL is not https:["+redirectUrl+"]");
                sendResult("FAIL", "Invalid Response", " ", " ");
                return;
            }

            // Strep 2. result of login information sent to redirect url
            result = loginResult;

            // Any code other than RESULT_CODE_NORMAL counts as a connection failure.
            if(result.resultCode != HttpConnectionResult.RESULT_CODE_NORMAL){
                Log.d(TAG,"[Sub Thread] Step2 - Can't connect URL:["+redirectUrl+"]");
                sendResult("FAIL","CAN'T CONNET WEB PAGE",null,null);
                return;
            }
            Log.d(TAG,"[Sub Thread] Step2 - connected URL:["+redirectUrl+"]");
            Log.d(TAG, result.responsePage);

            // The response code is taken from <ResponseCode> inside <AuthenticationReply> of the
            // login reply.
            String resultCode = getTagContent(result.responsePage, "<AuthenticationReply>", "</AuthenticationReply>","<ResponseCode>","</ResponseCode>");

            // Only code 50 sets isComplete. Every other code reports FAIL, which is broadcast only
            // on the third try; on earlier tries the sub-thread exits once the task finishes and
            // the main thread starts the next try.
            if(resultCode == null ){
                // NAI_ TAG PASING
                sendResult("FAIL", "Invalid Response", " ", " ");
                return;
            } else if (resultCode.trim().equals("50")) {
                // NAI_SUCCESS
                sendResult("SUCCESS", " ", " ", " ");
                subThread.isComplete=true;
            } else if (resultCode.trim().equals("100")) {
                // NAI_Login failed (Access REJECT)
                sendResult("FAIL", "Login failed (Access REJECT)", " ", " ");
            } else if (resultCode.trim().equals("102")) {
                // NAI_RADIUS server error/timeout
                sendResult("FAIL", "RADIUS server error/timeout", " ", " ");
            } else if (resultCode.trim().equals("105")) {
                // NAI_Network Administrator Error: Does not have RADIUS enabled
                sendResult("FAIL", "Network Administrator Error: Does not have RADIUS enabled", " ", " ");
            } else if (resultCode.trim().equals("151")) {
                // NAI_Login aborted
                sendResult("FAIL", "Login aborted", " ", " ");
            } else if (resultCode.trim().equals("200")) {
                // NAI_Proxy detection/repeat operation
                sendResult("FAIL", "Proxy detection/repeat operation", " ", " ");
            } else if (resultCode.trim().equals("201")) {
                // NAI_Authentication pending
                sendResult("FAIL", "Authentication pending", " ", " ");
            } else if (resultCode.trim().equals("255")) {
                // NAI_Access gateway internal error
                sendResult("FAIL", "Access gateway internal error", " ", " ");
            } else {
                // Codes not listed above still broadcast FAIL on the last try, with fixed group
                // and location extras.
                sendResult("FAIL", "Not defined response code", "A-GROUP", "SEOUL");
            }

            Log.d(TAG,"[Sub Thread] Now exit");
        }
    }

}
