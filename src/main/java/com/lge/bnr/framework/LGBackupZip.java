/*
 * Packs a list of files into a zip stream and sends it to a remote backup service piece by piece,
 * and unpacks a zip read from an offset in a local file into a directory. Both directions report
 * progress through the same service. Zipping first splits the caller's progress range across the
 * files by their size, then advances one step after a set number of buffer writes. Zipping fills
 * an in-memory buffer that is sent and cleared after every write, so the whole archive is never
 * held at once. The static cancel flag on LGBackupAgent is checked during zipping and reset when
 * zipping ends.
 */
package com.lge.bnr.framework;

import android.util.Log;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

public class LGBackupZip {
	private static final String LOG_TAG = "[BNRZip]";
	
	/**
	 * Level 0 stores entry data without compression, so the archive is about as large as the
	 * source files.
	 */
	private static final int COMPRESSION_LEVEL = 0;
	
	private static final char FS = File.separatorChar;
	
	private static final int BUFFER_SIZE = 2048;
	public static final String INTERNAL_STORAGE = "/internal@";
	public static final String EXTERNAL_STORAGE = "/external@";
	public static final String ONLYEXTERNAL_STORAGE = "/onlyExternal@";

	public LGBackupZip() {}

	/**
	 * Sends only the bytes written since the last call, then clears the buffer so the next call
	 * starts empty; an empty buffer sends nothing.
	 */
	private void writeByteStreamToAIDL(String packageName, String fileName, ByteArrayOutputStream baos, IBNRFrameworkAPI bnr) throws IOException {
		byte[] zipOutput = null;
		zipOutput = baos.toByteArray();
		if(zipOutput.length > 0)
		{
			bnr.transferByteArray(packageName, fileName, zipOutput, (int)zipOutput.length);
			baos.reset();
		}
	}
	
	
	/**
	 * A missing file adds 0, because File.length returns 0 for it.
	 */
	private long getTotalFileSize(List<File> pSrcFileList) {
		long lTotalFileSize = 0;
		Iterator<File> it = pSrcFileList.iterator();
		while (it.hasNext()) {
			File oFile = it.next();
			lTotalFileSize += oFile.length();
		}
		
		return lTotalFileSize;
	}
	
	/**
	 * Parallel arrays indexed by a file's position in the source list: the progress units that
	 * file owns, and how many buffer writes make one unit.
	 */
	public class ProgressRate {
		private int[] maxProgress;
		private int[] stepPerOneProgress;
		
		ProgressRate(int size) {
			maxProgress = new int[size];
			stepPerOneProgress = new int[size];
		}
	}
	
	/**
	 * Gives each file a share of progressRange in proportion to its size, with at least 1 unit
	 * each, and throws if all files together are empty. Example with sizes 10000, 1 and 1 and a
	 * range of 10: shares are 9, then 0 and 0 raised to 1 and 1, for a total of 11. That is over
	 * 10, so the largest share drops by 2 to 7. Steps are then 10000/2048 = 4 writes, and 4/7 = 0,
	 * so that file moves progress on every write.
	 */
	private ProgressRate calculateProgressRatio(List<File> pSrcFileList, int progressRange) throws LGBackupException {
		ProgressRate progress = this.new ProgressRate(pSrcFileList.size());
		
		int i;
		int total_Progress = 0;
		long lTotalFileSize = getTotalFileSize(pSrcFileList);
		
		int max = 0;
		int max_index = 0;
		byte belowOneCnt = 0;
		
		if (lTotalFileSize > 0) {
			for(i=0 ; i<pSrcFileList.size() ; i++) {
				long filesize = pSrcFileList.get(i).length();
				progress.maxProgress[i] = (int) ((filesize * progressRange) / lTotalFileSize);
				if (progress.maxProgress[i] < 1) {
					progress.maxProgress[i] = 1;
					belowOneCnt++;
				}
				total_Progress += progress.maxProgress[i];
			}
			
			if (total_Progress > progressRange) {
				for(i=0 ; i<pSrcFileList.size() ; i++) {
					if (progress.maxProgress[i] > max) {
						max = progress.maxProgress[i];
						max_index = i;
					}
				}
				// Takes back the units added by the minimum-of-1 rule, all from the largest file.
				progress.maxProgress[max_index] -= belowOneCnt;
			}
		} else {
			throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FILE_NOT_FOUND);
		}
		
		for(i=0 ; i<pSrcFileList.size() ; i++) {
			long filesize = pSrcFileList.get(i).length();
			int step = (int) (filesize / BUFFER_SIZE);
			// Guards the division below when the cut above left a share at 0 or less.
			if (progress.maxProgress[i] <= 0) {
				progress.maxProgress[i] = 1;
			}
			progress.stepPerOneProgress[i] = step / progress.maxProgress[i];
		}
		
		return progress;
	}
	
	/**
	 * Streams each existing file in list order as one zip entry and sends the bytes to bnr under
	 * pZipFileName. Progress goes from startProgress to endProgress and ends exactly at
	 * endProgress. Failures are rethrown as LGBackupException.
	 */
	public void zipAIDL(String pZipFileName, List<File> pSrcFileList, String  rootPath, IBNRFrameworkAPI bnr, String packageName, int startProgress, int endProgress) throws LGBackupException{
		ZipOutputStream zipOutputStream = null;
		BufferedInputStream inputStream = null;
		ByteArrayOutputStream baos = null;
		int iCount = 0;
		int iEntryCount = 0;
		byte[] buffer = null;
		int fileIndex = 0;
		int accumulateProgress = startProgress;
		int numWriteCnt = 0;
		int completeProgress = endProgress - startProgress;
		
		// An empty or reversed range is replaced by 0 to 100.
		if (completeProgress < 1) {
			startProgress = 0;
			endProgress = 100;
			completeProgress = endProgress - startProgress;
		}
		
		ProgressRate progress = calculateProgressRatio(pSrcFileList, completeProgress);  
			
		try {
			baos = new ByteArrayOutputStream();
			zipOutputStream = new ZipOutputStream(baos);
			zipOutputStream.setLevel(COMPRESSION_LEVEL);
			
			Iterator<File> it = pSrcFileList.iterator();
			while (it.hasNext()) {
				File srcfile = it.next();
				// A missing file still advances fileIndex so the per-file step table stays
				// aligned, and if it is the last file progress jumps to the end.
				if (!srcfile.exists()) {
					fileIndex++;
					if (fileIndex == pSrcFileList.size() && accumulateProgress != endProgress) {
						bnr.setBackupProgress(packageName, endProgress);
					}
					continue;
				}
				Log.i("JGZIP", "File " + srcfile.getName() + " Size " + srcfile.length());
				inputStream = new BufferedInputStream(new FileInputStream(srcfile));
				String zipEntyPath = null;
				if(rootPath == null)
					zipEntyPath = srcfile.getPath();
				else
					zipEntyPath = srcfile.getPath().substring(rootPath.length());
				
				Log.i("JGZIP", "zipEntyPath " + zipEntyPath);
				
				if(zipEntyPath == null)
					continue;
				buffer = new byte[BUFFER_SIZE];
				
				ZipEntry zentry = new ZipEntry(zipEntyPath);
				zentry.setSize(pSrcFileList.size());
				zentry.setCompressedSize(pSrcFileList.size());
				zentry.setComment("file count = " + pSrcFileList.size());

				if (zipOutputStream != null) {
						
						zipOutputStream.putNextEntry(zentry);
						iCount = 0;
						while ((iCount = inputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
							// remove sd card
							try {
								// The cancel flag is polled once per buffer, so a cancel stops the
								// stream between writes.
								if((LGBackupAgent.isCancle == true)) {
									throw new LGBackupException(LGBackupErrorCode.ETC_CANCEL_ALL, "cancle");
								}
								zipOutputStream.write(buffer, 0, iCount);
								// Sends after every write, so the buffer holds at most one write's
								// worth of output.
								writeByteStreamToAIDL(packageName, pZipFileName, baos, bnr);
							} catch (IOException e) {
								Log.e("JGZIP", "removed sd card or no space");
								try {
									inputStream.close();
									zipOutputStream.closeEntry();
								} catch (IOException ex){
								}
								throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_WRITE, e.getMessage());
							}
							
							numWriteCnt++;
							// With a step of 0, every write moves progress forward by one.
							if (numWriteCnt >= progress.stepPerOneProgress[fileIndex]) {
								accumulateProgress++;
								numWriteCnt = 0;
								// Stops one short of endProgress; the end value is sent once,
								// after the last file.
								if (accumulateProgress < endProgress) {
								    bnr.setBackupProgress(packageName, accumulateProgress);
								}
								
							}
						}
						fileIndex++;
						Log.e("JGZIP", "filindex " + accumulateProgress + " " + fileIndex + " " + pSrcFileList.size());
						
						if (fileIndex == pSrcFileList.size()) {
							if (accumulateProgress != endProgress) {
								bnr.setBackupProgress(packageName, endProgress);
							}
						}
						// close inputStream
						inputStream.close();
						zipOutputStream.closeEntry();
						// Sends the bytes closeEntry produced.
						writeByteStreamToAIDL(packageName, pZipFileName, baos, bnr);
						iEntryCount++;
					} else {
					return;
				}
			}

		} catch (FileNotFoundException e) {
			Log.e("JGZIP", "Zipfile = " + "FileNotFoundException");
			throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FILE_NOT_FOUND, e.getMessage());
		} catch(IOException e) {
			Log.e("JGZIP", "Zipfile = " + "IOException");
			throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_READ, e.getMessage());
		} finally {
			// Reset on every exit, so a cancel applies to one zip run only.
			LGBackupAgent.isCancle = false;
			Log.e("JGZIP", "Zipfile = " + "finally");
			try {
				// iEntryCount > 0 forced clean end section
				if (zipOutputStream != null && iEntryCount > 0) {
					zipOutputStream.close();
					writeByteStreamToAIDL(packageName, pZipFileName, baos, bnr);
				}
			} catch (IOException e) {
				Log.w(LOG_TAG, "file_close exception");
			} finally {
				closeStreamSilently(inputStream);
				closeStreamSilently(baos);
			}
		}
	}

	/**
	 * Opens pZipFileName, skips offset bytes, and reads the zip stream from there. Each entry is
	 * written under pUnZipDirPath, or as its own path when the directory is null. Returns the
	 * paths written, in entry order, and sends endProgress when the entries run out.
	 */
	public ArrayList<String> unzip(String pZipFileName, String pUnZipDirPath, IBNRFrameworkAPI bnr, String packageName, long offset, long zipSrcLength, int startProgress, int endProgress) throws LGBackupException {
		ArrayList<String> sUnzipFileList = new ArrayList<String>();;
		ZipInputStream  zipInputStream = null;
		RandomAccessFile raf = null;
		FileInputStream fis = null;
		FileOutputStream fos = null;
		String sCurrentEntry = null;
		ZipEntry entry = null;
		
		long writeCnt = 0;
		int accumulateProgress = startProgress;
		long stepPerOneProgress = 0;
		long estimateZipOutLength = zipSrcLength * 1;//no estimate
		int completeProgress = endProgress - startProgress;
		
		if (completeProgress < 1) {
			startProgress = 0;
			endProgress = 100;
			completeProgress = endProgress - startProgress;
		}
		
		// One progress step per this many reads. For example, 1,024,000 bytes over a range of 100
		// gives 1024000/512/100 = 20 reads.
		stepPerOneProgress = estimateZipOutLength/512/completeProgress;
		
		try {
			raf = new RandomAccessFile(pZipFileName, "r");
			raf.seek(offset);
			// The stream shares the descriptor and its file position with raf, so reading starts
			// at offset.
			fis = new FileInputStream(raf.getFD());
			zipInputStream =  new ZipInputStream(fis);
			while (zipInputStream != null){
				entry = zipInputStream.getNextEntry();
				if(entry != null){
					sCurrentEntry = entry.getName();
					Log.i("JGZIP", "sCurrentEntry " + sCurrentEntry);
					File targetFile = null;
          if(pUnZipDirPath == null) {
            targetFile = new File(sCurrentEntry);
          } else {
  			  targetFile = new File(pUnZipDirPath + FS + sCurrentEntry);
  			  // skip entries that would land outside the unzip directory
  			  String sDirPath = new File(pUnZipDirPath).getCanonicalPath();
  			  if (!sDirPath.endsWith(File.separator)) {
  			    sDirPath += FS;
  			  }
  			  if (!targetFile.getCanonicalPath().startsWith(sDirPath)) {
  			    Log.e("JGZIP", "skip entry outside unzip path");
  			    // The next getNextEntry call skips the rest of this entry's data.
  			    continue;
  			  }
          }

          File parentFile = new File(targetFile.getParent());
          if (! parentFile.exists()) {
			parentFile.mkdirs();
          }

          fos = new FileOutputStream(targetFile);
          
          byte[] buffer = new byte[BUFFER_SIZE];
					
					if (zipInputStream != null) {
						int	iCount = 0;
						while ((iCount = zipInputStream.read(buffer, 0, BUFFER_SIZE)) != -1) {
							try {
		    			    	fos.write(buffer, 0, iCount);
			    			} catch (IOException e) {
		    			    	Log.e("JGZIP", "removed sd card or no space");
		    			    	fos.close();
		    			    	throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_WRITE, e.getMessage());
			    			}
			    			
			    			writeCnt++;
			    			
			    			if (writeCnt == stepPerOneProgress) {
			    				if (accumulateProgress < endProgress) {
			    				    // Sends the current value, then increments it.
			    				    bnr.setRestoreProgress(packageName, accumulateProgress++);
			    				    Log.e("JGZIP","bnr.setRestoreProgress(packageName, accumulateProgress) " + accumulateProgress);
			    				}
			        			writeCnt = 0;
			    			}
						}
					}
					
					fos.close();
					sUnzipFileList.add(targetFile.getPath());
				} else {
					Log.e("JGZIP","no more Zip file entry");
					
					// Sent whatever progress was reached during the entries.
					bnr.setRestoreProgress(packageName, endProgress);
					
					break;
				}
			}
		} catch (FileNotFoundException e) {
			Log.e("JGZIP", "unZipfile = " + "FileNotFoundException");
			closeStreamSilently(fos);
			throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FILE_NOT_FOUND, e.getMessage());
		} catch(IOException e) {
			Log.e("JGZIP", "unZipfile = " + "IOException");
			closeStreamSilently(fos);
			throw new LGBackupException(LGBackupErrorCode.LBFILEMGR_FAIL_TO_READ,e.getMessage());
		} finally{
			Log.e("JGZIP", "unZipfile = " + "finally");
			// Streams are closed only if the RandomAccessFile was opened.
			if (raf != null) {
				try {
					raf.close();
					
					try {
						if (zipInputStream != null) {
							zipInputStream.close();
						}
					} catch (IOException e) {
						Log.d("JGZIP", "zipInputStream close exception");
					}
				} catch (IOException e) {
					Log.d("JGZIP", e.getMessage());
				} finally {
					closeStreamSilently(fis);
					closeStreamSilently(fos);
				}
			}
		}
		return sUnzipFileList;
	}// End of unzip

	/**
	 * A null stream is ignored, and a close failure is printed, not thrown.
	 */
	public void closeStreamSilently(OutputStream pOutStreamObj) {
		if (pOutStreamObj != null) {
			try {
				pOutStreamObj.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Same rules as the OutputStream version above.
	 */
	public void closeStreamSilently(InputStream pInStreamObj) {
		if (pInStreamObj != null) {
			try {
				pInStreamObj.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

}
