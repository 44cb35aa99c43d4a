package com.lge.database;

/**
 * SQL extension flags.
 */

public class LGSQLExtension {

    /**
     * Flag whether regular expression API is enabled or disabled in SQLite.
     */
    public  static final boolean LG_EXTSQLAPI_REGEXP = true;
    
    /**
     * Flag whether the LG "LIKE" clause is enabled or disabled in SQLite.
     */
    public  static final boolean LG_EXTSQLAPI_LGLIKE = true;

    /**
     * Flag whether WAL(Write Ahead Log) size extension is enabled or disabled in SQLite.
     */
    public  static final boolean LG_EXTSQLAPI_WALSIZE = true;

}
