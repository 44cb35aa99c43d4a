/*
 * Enumerates the framework's error codes, each pairing a fixed numeric code with a short English
 * message. The numbers rise in declaration order but leave gaps between groups: file handling from
 * 0x0A, backup from 0x14, database from 0x32, SBF from 0x3C and miscellaneous from 0x5A. Because
 * of these gaps ordinal() and value() differ, and only value() gives the code. LGBackupException
 * carries one of these constants and builds its message text from getMessage.
 */
package com.lge.bnr.framework;

public enum LGBackupErrorCode {

	NO_ERROR(0x00){
		public String getMessage(){ return "";}
	},
	
	INVALID_PARAM(0x01){		
		public String getMessage(){ return "Invalid Parameter. Some values are missing or not valid";}
	},
	
	CRYPTO_ERROR(0x02){		
		public String getMessage(){ return "Failed to encrypt / decrypt";}
	},
	
	SYSTEMSERVICE_EXEC_ERR(0x03){		
		public String getMessage(){ return "Failed to execute system command";}
	},
	
	/**
	 * The jump from 0x03 to 0x0A makes this ordinal 4 but value 10; codes that are stored or sent
	 * should use value(), which stays fixed if constants are inserted.
	 */
	INVALID_BACKUP_NAME(0x0A){		
		public String getMessage(){ return "Invalid Backup Name";}
	},

	LBFILEMGR_FAIL_TO_WRITE(0x0B){
		public String getMessage(){ return "Failed to create a new LinkBackupFile";}
	},
	
	LBFILEMGR_FAIL_TO_READ(0x0C){
		public String getMessage(){ return "Failed to read a LinkBackupFile";}
	},

	LBFILEMGR_ACCESS_DENIED(0x0D){
		public String getMessage(){ return "Password does not match";}
	},
	
	LBFILEMGR_FILE_NOT_FOUND(0x0E){
		public String getMessage(){ return "File not found";}
	},
	
	LINKBACKUP_FAIL_TO_BACKUP(0x14){
		public String getMessage(){ return "Failed to make a new Backup";}
	},
	
	LINKBACKUP_FAIL_TO_BACKUP_NO_DATA(0x15){
		public String getMessage(){ return "No data to backup";}
	},
	
	LINKBACKUP_FAIL_TO_BACKUP_GEN_HDR(0x16){
		public String getMessage(){ return "Failed to generate LBF header";}
	},
	
	LINKBACKUPMNGR_FAIL_TO_PARSE_HDR(0x1F){
		public String getMessage(){ return "Failed to parse header in LinkBackupFile";}
	},

	LINKBACKUPMNGR_FAIL_TO_CREATE_DATAFILE(0x20){
		public String getMessage(){ return "Failed to create a data file from LinkBackupFile";}
	},
	
	LINKBACKUPMGR_FAIL_TO_RENAME(0x21){
		public String getMessage(){ return "Failed to rename backup file";}
	},
	
	LINKBACKUPMNGR_FAIL_TO_LOCK(0x22){
		public String getMessage(){ return "Failed to lock backup";}
	},
	
	LINKBACKUPMNGR_FAIL_TO_UNLOCK(0x23){
		public String getMessage(){ return "Failed to unlock backup";}
	},
	
	LBFILEMGR_INVALID_PASSWORD(0x24){
		public String getMessage(){ return "Invalid password";}
	},
	
	LINKBACKUPMNGR_VERSION_NOT_SUPPORT(0x28){
		public String getMessage(){ return "Invalid LBF Version";}
	},
	
	DB_ACCESS_ERR(0x32){
		public String getMessage(){ return "Failed to access db";}
	},
	DB_TRANSACTION_ERR(0x33){
		public String getMessage(){ return "Failed to DB transaction";}
	},
	
	/**
	 * These single-line constants work like the block form above: each is an anonymous subclass
	 * that overrides getMessage.
	 */
	SBF_IO_ERR(0x3C)               {public String getMessage(){ return "SBF I/O Error";}},
	SBF_IMAGEFILE_FORMAT_ERR(0x3D) {public String getMessage(){ return "SBF Image File Format Error";}},
	SBF_NO_ENTRY(0x3E)             {public String getMessage(){ return "SBF image file does not contain such entry";}},
	SBF_NO_ELEMENT(0x3F)           {public String getMessage(){ return "SBF image file does not contain such element";}},
	SBF_DB_TRANS_ERR(0x40)         {public String getMessage(){ return "SBF DB transaction err";}},
	SBF_NO_PKGINFO(0x41)           {public String getMessage(){ return "SBF package not exist";}},
	SBF_SECURITY_ERR(0x42)         {public String getMessage(){ return "SBF security exception";}},
	SBF_SETTING_ERR(0x43)          {public String getMessage(){ return "SBF setting not found";}},
	SBF_SERVICE_ERR(0x44)          {public String getMessage(){ return "SBF ExecuteService occur exception";}},
	
	APP_VERSION_PROBLEM(0x46){
		public String getMessage(){ return "Restore App version is not compatible";}
	},
    
    ETC_MEMORY_FULL(0x5A){
    	public String getMessage(){ return "memory full";}
    },
    
    ETC_CANCEL_ALL(0x5B){
    	public String getMessage(){ return "backup canceled";}
    },
    
    ETC_NO_SDCARD(0x5C){
    	public String getMessage(){ return "no sdcard";}    	
    },
    
    ETC_UNKNOWN(0x5D){
    	public String getMessage(){ return "unknown";}
    },
    
    ETC_NO_STORAGE_PERMISSION(0x5E){
    	public String getMessage(){ return "No permission to write to storage";}
    },
    
	INVALID_OPERATION(0x5F){
		public String getMessage(){ return "Invalid operation.";}		
	},
	
	UNDEFINED_ERROR(0x63){
		public String getMessage(){ return "Undefined Error";}
	},
	
	ETC_NO_SPACE(0x64){		
		public String getMessage(){ return "No space to restore";}
	},
	/**
	 * The semicolon ends the constant list so the field, constructor and methods below can follow.
	 */
	;
	
	private final int value;
	
	LGBackupErrorCode(int value) { this.value = value; }
	/**
	 * Returns the code given in the constructor, e.g. ETC_NO_SPACE gives 0x64, which is 100; no
	 * method here maps a number back to a constant.
	 */
	public int value() {	return value;	}
	
	/**
	 * Every constant must implement this. It is package-private, so code outside this package
	 * cannot call it on an LGBackupErrorCode reference; LGBackupException.getMessage reads it from
	 * inside the package.
	 */
	abstract String getMessage();
	
	
}
