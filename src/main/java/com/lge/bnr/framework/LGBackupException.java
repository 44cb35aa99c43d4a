/*
 * Checked exception that carries an LGBackupErrorCode, defaulting to UNDEFINED_ERROR when none is
 * given, with an optional detail message and cause.
 */
package com.lge.bnr.framework;

public class LGBackupException extends Exception {

	private static final long serialVersionUID = 1L;
	public LGBackupErrorCode error = LGBackupErrorCode.UNDEFINED_ERROR;
	

	public LGBackupException(LGBackupErrorCode error) {
		this.error = error;
	}
	
	public LGBackupException(LGBackupErrorCode error, String sMsg) {
		super(sMsg);
		this.error = error;
	}

	
	public LGBackupException(String sMsg) {
		super(sMsg);
	}
	
	public LGBackupException(LGBackupErrorCode error, Exception e, String sMsg) {
		super(sMsg,e);
		this.error = error;
	}
	
	public LGBackupException(LGBackupErrorCode error, Exception e) {
		super(e);
		this.error = error;
	}
	
	public LGBackupErrorCode getErrorCode(){
		return error;
	}
	
	/**
	 * Joins the code's text with any detail message: CRYPTO_ERROR with "bad key" gives "Failed to
	 * encrypt / decrypt : bad key"; with only a cause, the detail is the cause's toString().
	 */
	public String getMessage(){
		StringBuffer sb = new StringBuffer();
		sb.append(error.getMessage());
		if(super.getMessage() != null){
			sb.append(" : ");
			sb.append(super.getMessage());
		}
		return sb.toString();		
	}
	
}
