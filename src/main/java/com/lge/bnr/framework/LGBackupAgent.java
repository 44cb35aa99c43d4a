package com.lge.bnr.framework;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.lge.bnr.model.BNRFailItem;
import com.lge.bnr.model.BNRZipByteData;
import com.lge.bnr.remote.IRemoteBackup;
import com.lge.bnr.remote.IRemoteBackupCallback;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * LGBackupAgent base class
 *
 */
public abstract class LGBackupAgent {

	private Context mContext;
	private Intent mIntent;
	private String mBackupFileName;
	private IRemoteBackup remoteService;
	private boolean mBound;
	private IBNRFrameworkAPI bnrapi;
	/**
	 * 0 is idle, 1 backup, 2 restore, 3 restore from the old file list.
	 */
	private int mode;
	private ArrayList<String> filePathList;
	
	public static final int MAX_BUFF_BYTE = 512000;	//500 KB
	
	private int mBnrmode;
	private long mOffset;
	private long mSize;
	private int mVersionCode;
	private String mVersionName;
	private String mProductInfo;
	
	/**
	 * Static, so one flag covers every agent in the process. While set, progress and transfer
	 * calls return at once, but complete and fail calls still go out.
	 */
	public static boolean isCancle = false ;

	/**
	 * Constructor LGBackupAgent
	 * 
	 * @param mContext : Context
	 * @param mIntent : Intent
	 * Initializing   
	 */
	public LGBackupAgent(Context mContext, Intent mIntent) {
		this.mContext = null;
		this.remoteService = null;
		this.bnrapi = new BNRFrameworkAPI();
		this.mode = 0;

		this.mContext = mContext;
		this.mIntent = mIntent;
		// The intent must carry extras, or getExtras() returns null and construction fails.
		this.mBackupFileName = mIntent.getExtras().getString("LBF_PATH_AND_NAME");		
		this.mBnrmode = mIntent.getExtras().getInt("BNR_MODE");
		// BNR mode 2 carries offset, size and version information of the item
		if(mBnrmode == 2) {
			// Offset and size stay 0 when BNR_MODE is not 2, and writeUnzip passes them on as they
			// are.
			this.mOffset = mIntent.getExtras().getLong("ITEM_OFFSET");
			this.mSize = mIntent.getExtras().getLong("ITEM_SIZE");
			this.mVersionCode = mIntent.getExtras().getInt("nVersionCode");
			this.mVersionName = mIntent.getExtras().getString("sVersionName");
			// Missing names become empty strings so onRestore gets no null from them; outside mode
			// 2 they stay null.
			if(mVersionName == null) 
				this.mVersionName = "";			
			this.mProductInfo = mIntent.getExtras().getString("sProductInfo");
			if(mProductInfo == null)
				this.mProductInfo = "";
		}
	}

	/**
	 * AIDL method
	 * 
	 */
	private IRemoteBackupCallback mCallback = new IRemoteBackupCallback.Stub() {

		@Override
		public void StartBackup() {

			// The work moves off the binder thread so the remote call returns at once; the thread
			// then unbinds.
			new Thread(new Runnable(){
				@Override
				public void run() {
					try
					{
						Log.d("LGBackupAgent", "called StartBackup by remote");
					}
					finally
					{
						stopBNRService();
					}
				}
			}).start();
		}

		@Override
		public void BackupCancle() {
			Log.d("LGBackupAgent", "called BackupCancle by BNR");
			asyncBackupCancel();
		}
	};

	/**
	 * asynchronous backup/restore cancel worker
	 */
	private void asyncBackupCancel() {
		// onBackupCancel runs on its own thread so the remote cancel call does not wait on the
		// subclass; the service is unbound afterwards even if it throws.
		new Thread(new Runnable(){
			@Override
			public void run() {
				try
				{
					Log.d("LGBackupAgent", "asyncBackupCancel");
					onBackupCancel(bnrapi);
				}
				finally
				{
					stopBNRService();
				}
			}
		}).start(); 
	}

	private ServiceConnection conn = new ServiceConnection() {
		public IBinder iBinder;
		@Override
		public void onServiceConnected(ComponentName className, IBinder binder) {
			iBinder = binder;
			boolean isSuccess = false;
			Log.d("LGBackupAgent", "onServiceConnected");
			Log.v("TT", "binder   "+binder );
			remoteService = IRemoteBackup.Stub.asInterface(binder);

			if(remoteService == null) {				
				stopBNRService();
				return;
			} 

			try {
				// The worker starts only after the callback is registered, so a cancel from the
				// remote side can reach this agent while the task runs.
				isSuccess = remoteService.registerCallback( mCallback );
			} catch (RemoteException e) {	            
				Log.d("LGBackupAgent", "onServiceConnected RemoteException");	           
			} finally {
				if (isSuccess) {
					Log.d("LGBackupAgent", "finally isSuccess");
					Log.d("LGBackupAgent", "mBackupThread.isAlive() = " + mBackupThread.isAlive());
					// A Thread can be started only once, so the worker is started only while still
					// NEW. After the first task ends it stays TERMINATED, and a later connect just
					// logs; each agent instance runs one backup or restore.
					if (!mBackupThread.isAlive()) {
						if (mBackupThread.getState() != Thread.State.NEW
								&& mBackupThread.getState() != Thread.State.RUNNABLE) {
							Log.d("LGBackupAgent", "Thread cant not be runed.");
						} else {
							Log.d("LGBackupAgent", "Thread.State.NEW");
							// setDaemon must be called before start(), because it throws on a
							// thread that is already alive.
							mBackupThread.setDaemon(true);
							mBackupThread.start();
						}
					} else {
						Log.d("LGBackupAgent",
								"Thread already started, so it can not be runed.");
					}
				} else {
					Log.d("LGBackupAgent", "remote connection failed");
					stopBNRService();
				}
			}
		}
		
		public IBinder getiBinder(){
			return iBinder;
		}

		@Override
		public void onServiceDisconnected(ComponentName className) {
			synchronized(this) {
				// Later API calls see null and skip their remote calls.
				remoteService = null;
			}
		}
	};

	/**
	 * Backup/Restore Worker Thread
	 */
	private Thread mBackupThread = new Thread() {
		@Override
		public void run() {
			try
			{
				runTask();				
			}
			finally
			{
				// Runs even when the subclass handler throws, so the service is always released
				// after the task.
				endTask();
			}
		}
	};

	/**
	 *  Backup/Restore Worker Task called by mBackupThread's run method.
	 */

	private void runTask() {
		// Any other mode, including 0 after an unbind, runs nothing.
		if( mode == 1 ) {
			// This method is defined by Application which agree with backup application.
			Log.d("LGBackupAgent", "Call onBackup()");
			onBackup(bnrapi);
			Log.d("LGBackupAgent", "Return onBackup()");
		} else if( mode == 2 ) {
			// This method is defined by Application with agree by backup application.
			Log.d("LGBackupAgent", "Call onRestore()");
			onRestore(bnrapi, mVersionCode, mVersionName, mProductInfo);
			Log.d("LGBackupAgent", "Return onRestore()");
		} else if( mode == 3) {
			// This method is defined by Application with agree by old backup application.
			Log.d("LGBackupAgent", "Call onRestoreOld()");
			onRestoreOld(bnrapi, filePathList);
			Log.d("LGBackupAgent", "Return onRestoreOld()");
		}
	}

	/**
	 * Backup/Restore Worker Task End 
	 * called when ends run method of mBackupThread.
	 */
	private void endTask() {
		try {
			stopBNRService();
		} catch (IllegalArgumentException e) {
		}
	}

	/**
	 * asynchronous backup worker
	 * calls internal by calling method of BNRFRAMEWORK
	 */
	public void startBackup(){
		Log.d("LGBackupAgent Ver18", "startBackup");
		// mode must be set before binding, because the worker reads it only once the service
		// connects.
		mode = 1;
		bindBNRService();
	}

	/**
	 * asynchronous restore worker
	 * calls internal by calling method of BNRFRAMEWORK
	 */
	public void startRestore() {		
		Log.d("LGBackupAgent Ver18", "startRestore");
		mode = 2;
		bindBNRService();

	}

	/**
	 * asynchronous restore worker (from old model)
	 * 
	 * @param filelist : ArrayList<String>
	 */
	public void startRestoreOld(ArrayList<String> filelist) {
		Log.d("LGBackupAgent Ver18", "startRestoreOld");
		mode = 3;
		// The list is stored before binding, because the worker reads it only once the service
		// connects.
		filePathList = filelist;
		bindBNRService();
	}
	
	/**
	 * bindService method called at startBackup(), startRestore() and startRestoreOld() method.
	 */
	private void bindBNRService(){
		Intent i = new Intent("com.lge.bnr.service.REMOTE_SERVICE");
		// An explicit package is needed, because recent Android versions reject bindService with
		// an implicit intent.
		i.setPackage("com.lge.bnr");    	
		mBound = mContext.bindService(i, conn, Context.BIND_AUTO_CREATE);
	}

	/**
	 * unBindService method called at endTask() and by the callback worker threads.
	 */
	private synchronized void stopBNRService() {
		// Several threads can end here: the worker, StartBackup and cancel. The bound check makes
		// every call after the first do nothing, so unbind happens once.
		if(!mBound)
			return;
		mBound = false;
		try {
			// A failed unregister is ignored so the unbind below still runs.
			if(remoteService != null)
				remoteService.unregisterCallback(mCallback);
			Log.v("LGBackupAgent", "unregister Callback");
		} catch (RemoteException e) {
		}

		mContext.unbindService(conn);
		mode = 0;
		remoteService = null;
		Log.v("LGBackupAgent", "unBind");
	}
	
	/**
	 * writeZip method.
	 * Make zip file for backup.
	 * 
	 * @param category_id
	 * @param list
	 * @param startProgress
	 * @param endProgress
	 * @throws LGBackupException
	 */
	
	public void writeZip(String category_id, ArrayList<File> list, int startProgress, int endProgress) throws LGBackupException{
		LGBackupZip lgzip = new LGBackupZip();
		lgzip.zipAIDL(this.mBackupFileName, list, null, this.bnrapi, category_id, startProgress, endProgress);
	}

	public void writeZipRootPath(String category_id, ArrayList<File> list, String mRootPath, int startProgress, int endProgress) throws LGBackupException {
		LGBackupZip lgzip = new LGBackupZip();
		lgzip.zipAIDL(this.mBackupFileName, list, mRootPath, this.bnrapi, category_id, startProgress, endProgress );
	}

	/**
	 * writeUnzip method.
	 * Backup file unzip method.
	 * 
	 * @param fullPathAndTarget : String
	 * @return filelist ( string total file list ) : ArrayList<String>
	 * @throws LGBackupException 
	 */
	public ArrayList<String> writeUnzip(String category_id, String fullPathAndTarget, int startProgress, int endProgress) throws LGBackupException {
		LGBackupZip lgzip = new LGBackupZip();
		ArrayList<String> filelist = lgzip.unzip(this.mBackupFileName, fullPathAndTarget, bnrapi, category_id, mOffset, mSize, startProgress, endProgress);
		return filelist;
	}	

	/**
	 * onBackup method.
	 * Methods to override by agreed backup application.
	 */
	public abstract void onBackup(IBNRFrameworkAPI bnr);
	
	/**
	 * onRestore method.
	 * Methods to override by agreed backup application.
	 */
	public abstract void onRestore(IBNRFrameworkAPI bnr,  int versionCode, String versionName, String productInfo);

	/**
	 * onRestoreOld method.
	 * Methods to override by agreed old backup application.
	 */
	public abstract void onRestoreOld(IBNRFrameworkAPI bnr,  ArrayList<String> filelist);
	
	/**
	 * onBackupCancel method.
	 * Methods to override by agreed backup application. For handling cancel operation while backup
	 */
	public abstract void onBackupCancel(IBNRFrameworkAPI bnr);

	/**
	 * Implementation class IBNRFrameworkAPI.
	 * It is implementation class of IBNRFrameworkAPI. to connect to BNR service.
	 * all of methods are synchronized on this.. for caution..
	 */
	class BNRFrameworkAPI implements IBNRFrameworkAPI {

		@Override
		synchronized public void setBackupProgress(String packageName, int accumulateProgress) {
			// Progress is dropped once a cancel has been flagged.
			if(isCancle) {
				return;
			}
			try {
				if(remoteService != null)
				{        	  	     
					remoteService.setBackupProgress(packageName, accumulateProgress); 
					Log.e("JGZIP", "bnr.setBackupProgress(packageName, accumulateProgress) " +accumulateProgress);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		synchronized public void setRestoreProgress(String packageName, int accumulateProgress) {
			if(isCancle) {
				return;
			}			
			try {
				if(remoteService != null){
					remoteService.setRestoreProgress(packageName, accumulateProgress);
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		synchronized public void setBackupComplete(String packageName, BNRFailItem failitem) {
			try{
				if(remoteService != null)
					remoteService.setBackupComplete(packageName, failitem);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		synchronized public void setRestoreComplete(String packageName, BNRFailItem failitem) {
			try{
				if(remoteService != null)
					remoteService.setRestoreComplete(packageName, failitem);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		synchronized public void setEnableBackup(String packageName, int totalFileCount) {
			try {
				Log.v("TT", "packageName  =   "+packageName  );
				Log.v("TT", "totalFileCount =  "+totalFileCount );
				if(remoteService != null)
					remoteService.setEnableBackup(packageName, totalFileCount);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		synchronized public void setEnableRestore(String packageName) {
			try {
				if(remoteService != null)
					remoteService.setEnableRestore(packageName);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
		}

		@Override
		synchronized public BNRFailItem setFailItem(String packageName, BNRFailItem failitem) {
			try {
				if(remoteService != null)
					remoteService.setFailItem(packageName, failitem);
			} catch (RemoteException e) {
				e.printStackTrace();
			}
			// The same item passed in is returned, whether or not the remote call succeeded.
			return failitem;
		}
		
		@Override
		synchronized public void copyBackupFile(String packageName, File from, File target) {
			if((from==null)||(target==null))
				return;
			if(isCancle) {
				return;
			}			
			// A new 512000 byte buffer is allocated on every call.
			byte [] buf = new byte[MAX_BUFF_BYTE];
			int progress = 0;
			BufferedInputStream bis = null;
			BufferedOutputStream bos = null;
			try {
				bis = new BufferedInputStream( new FileInputStream(from));	    		
				// Passing false truncates an existing target; after a read or write error the
				// target may be left partial.
				bos = new BufferedOutputStream( new FileOutputStream(target,false));
				int copyCount = 0;
				while((copyCount = bis.read(buf))>0) {
					bos.write(buf,0,copyCount);
					// Each report carries the size of the chunk just written, at most
					// MAX_BUFF_BYTE, not a running total. With full reads, a 1,200,000 byte file
					// reports 512000, 512000 and 176000.
					progress = copyCount;
					if(remoteService != null){      
						remoteService.setBackupProgressforCopyFile(packageName, progress);
					}
				}

				bos.flush();
			}   catch (RemoteException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {				
				e.printStackTrace();

			} catch (IOException e) {
				e.printStackTrace();

			} finally {
				if(bis!=null) {
					try {
						bis.close();
					} catch (IOException e) {
					}
				}
				if(bos!=null) {
					try {
						bos.close();
					} catch (IOException e) {
					}
				}

			}
		}
		@Override
		synchronized public void transferBackupFile(String packageName, File from) {
			if(from==null)
				return;
			if(isCancle) {
				return;
			}  
			BNRZipByteData mZipByteData = new BNRZipByteData(from.getName());
			BufferedInputStream bis = null;			
			byte[] sharedByte = new byte[MAX_BUFF_BYTE];
			int copyCount = 0;
			try{
				bis = new BufferedInputStream( new FileInputStream(from));
				while((copyCount = bis.read(sharedByte))>0) {				
					if(remoteService != null) {
						// The same buffer is reused for every chunk; only the first copyCount
						// bytes are current, and the rest may hold data from the previous chunk.
						mZipByteData.set_byte(sharedByte);
						mZipByteData.set_ReadByte(copyCount);
						remoteService.setBackupStreamData(packageName, mZipByteData);
					} else  continue;				
				}
			} catch (RemoteException e) {
				e.printStackTrace();
			} catch (FileNotFoundException e) {				
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if(bis != null)
						bis.close();
				} catch (IOException e) {

				}
			}
		}

		@Override
		synchronized public void transferByteArray(String packageName, String filename, byte[] bytes, int length) throws IOException{			
			if(isCancle) {
				return;
			}
			BNRZipByteData mZipByteData = new BNRZipByteData(filename);
			// Starting at -1 means a RemoteException also ends in the IOException below, not just
			// a negative remote result.
			int result = -1; 
			// With no connected service the chunk is dropped and the method returns without error.
			if(remoteService != null) {
				mZipByteData.set_byte(bytes);
				mZipByteData.set_ReadByte(length);
				try {
					result = remoteService.setBackupStreamData(packageName, mZipByteData);				
				} catch (RemoteException e) {
					e.printStackTrace();
				} finally  {
					// a negative result from the remote side means the transfer failed
					if(result < 0)
						throw new IOException("Remote IO Exception!!!");
				}
			}    				
		}
	}   	
}
