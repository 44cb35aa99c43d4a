package com.lge.database;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.os.CancellationSignal;
import android.util.Log;
import android.util.LruCache;

import java.util.regex.Matcher;

/**
 * A wrapper class for a specific database.
 */
public class QueryWrapper {

    private static final String TAG = "QueryWrapper";
    /**
     * Every getInstance call hands back this one object, and all pools, counters and the mode are
     * static. Two callers therefore share one cache and one mode until releaseQueryWrapper resets
     * them.
     */
    private static QueryWrapper sQueryWrapper = new QueryWrapper();
    /**
     * Cached results live in TEMP tables named by this prefix plus the counter below, for example
     * "mem_table0", "mem_table1".
     */
    private String MEM_DB_TABLE_NAME_PREFIX = "mem_table";
    /**
     * Grows by one only after a temp table has been created, so a failed CREATE does not use up a
     * name. It is reset to 0 by releaseQueryWrapper, so names are reused after a release.
     */
    private static int mNumMemTable = 0;
    /**
     * 0 means no mode is set. While it is 0 the lookups return null and every query runs directly
     * against the database. A non-zero value makes both getInstance methods return null until
     * releaseQueryWrapper puts it back to 0.
     */
    private static int mQueryWrapperMode = 0;
    static LruCache<String, QueryObject> sQueryObjectPoolDynamic = null;
    static LruCache<String, QueryObject> sQueryObjectPoolStatic = null;

    /**
     * QueryWrapper mode predefined as Static mode.
     * <p>
     * Used in {@link #getInstance(SQLiteDatabase, String[])}
     */
    public static final int STATIC_MODE = 1;
    /**
     * QueryWrapper mode predefined as Dynamic mode.
     * <p>
     * Used in {@link #getInstance(SQLiteDatabase, int)}
     */
    public static final int DYNAMIC_MODE = 2;
    /**
     * predefined as 10.
     * <p>
     * Limit count of query objects to manage.
     * <p>
     * Default is 10.
     */
    public static final int STORED_QUERY_LIMIT_SIZE = 10;

    private QueryWrapper() {
    }

    /**
     * Looks up the cache entry for a query that has no selection arguments. In dynamic mode a miss
     * creates and stores a new entry. That put can push the least recently used entry out of the
     * pool, and its temp table is then dropped. In static mode only queries registered at
     * getInstance are found; a null result means the caller runs the query directly.
     */
    private synchronized QueryObject getQueryObject(String requestQuery) {
        QueryObject qo = null;
        if (mQueryWrapperMode == DYNAMIC_MODE) {
            if (sQueryObjectPoolDynamic != null) {
                qo = sQueryObjectPoolDynamic.get(requestQuery);
                if (qo == null) {
                    qo = new QueryObject(requestQuery);
                    sQueryObjectPoolDynamic.put(requestQuery, qo);
                }
            }
        }
        if (mQueryWrapperMode == STATIC_MODE) {
            if (sQueryObjectPoolStatic != null) {
                qo = sQueryObjectPoolStatic.get(requestQuery);
            }
        }
        return qo;
    }

    /**
     * Same lookup as above for a query with selection arguments. In dynamic mode the pool key is
     * the query text with its arguments, so each set of arguments gets its own temp table.
     */
    private synchronized QueryObject getQueryObject(String requestQuery,
            String[] selectionArgs) {
        QueryObject qo = null;
        if (mQueryWrapperMode == DYNAMIC_MODE) {
            if (sQueryObjectPoolDynamic != null) {
                StringBuilder keyBuilder = new StringBuilder(requestQuery);
                for (String arg : selectionArgs) {
                    keyBuilder.append('[').append(arg == null ? -1 : arg.length())
                            .append(':').append(arg).append(']');
                }
                String key = keyBuilder.toString();
                qo = sQueryObjectPoolDynamic.get(key);
                if (qo == null) {
                    qo = new QueryObject(requestQuery, selectionArgs);
                    sQueryObjectPoolDynamic.put(key, qo);
                }
            }
        }
        if (mQueryWrapperMode == STATIC_MODE) {
            if (sQueryObjectPoolStatic != null) {
                // Static keys were registered as literal SQL, so each '?' is replaced in order by
                // its argument before the lookup. For example "SELECT * FROM t WHERE a=?" with
                // {"5"} gives the key "SELECT * FROM t WHERE a=5". Arguments left over after the
                // last '?' change nothing.
                for (int i = 0; i < selectionArgs.length; i++) {
                    // "[?]" is needed because a bare ? is a regex quantifier. quoteReplacement
                    // stops a '$' or '\' inside an argument from being read as a group reference
                    // by replaceFirst.
                    requestQuery = requestQuery.replaceFirst("[?]",
                            Matcher.quoteReplacement(selectionArgs[i]));
                }
                if (Log.isLoggable(TAG, Log.DEBUG)) {
                    Log.d(TAG,
                            "Replaces the match for ? within query with the given actual value");
                }
                qo = sQueryObjectPoolStatic.get(requestQuery);
            }
        }
        return qo;
    }

    /**
     * Gets a QueryWrapper object instance.
     * <p>
     * Note that QueryWrapper object can be created after closing created
     * QueryWrapper by {@link #releaseQueryWrapper()}
     * 
     * @param SQLiteDatabase query will be operated
     * @param size of query to manage
     * @return a instance of QueryWrapper, or null if some argument is NULL or
     *         already created QueryWrapper exist.
     *         <p>
     *         In addition, if size exceed
     *         {@value #STORED_QUERY_LIMIT_SIZE}, set to
     *         {@value #STORED_QUERY_LIMIT_SIZE}
     */
    public static QueryWrapper getInstance(final SQLiteDatabase mDb, int storeSize) {
        // Sets up dynamic mode, where any query is cached on first use and the least recently used
        // one is dropped once the pool is full.
        if (mDb == null) {
            Log.e("QueryWrapper",
                    "SQLiteDatabase parameter is NULL");
            return null;
        }

        if (mQueryWrapperMode != 0) {
            Log.e("QueryWrapper",
                    "Already QueryWrapper Object created in other mode");
            return null;
        }

        if (sQueryObjectPoolDynamic == null) {
            // Out-of-range sizes fall back to the limit rather than failing: 0, -3 or 25 all
            // become 10, while 7 stays 7.
            if (storeSize > STORED_QUERY_LIMIT_SIZE || storeSize <= 0) {
                storeSize = STORED_QUERY_LIMIT_SIZE;
            }

            sQueryObjectPoolDynamic = new LruCache<String, QueryObject>(
                    storeSize) {
                // LruCache calls this both on eviction and on evictAll from releaseQueryWrapper.
                // Dropping the table here keeps the temp tables in step with the pool. An empty
                // name means no table was ever built for the entry, so there is nothing to drop.
                @Override
                protected void entryRemoved(boolean evicted, String key,
                        QueryObject oldValue, QueryObject newValue) {
                    if (!oldValue.getMemTableName().equals("")) {
                        StringBuilder dropTable = new StringBuilder();
                        dropTable.append("Drop Table IF EXISTS ")
                                .append(oldValue.getMemTableName())
                                .append(";");
                        // Runs on the database passed to the getInstance call that built this
                        // pool, not on the one given to the query call that caused the eviction.
                        mDb.execSQL(dropTable.toString());
                        if (Log.isLoggable(TAG, Log.INFO)) {
                            Log.i(TAG,
                                    "Memorytable is droped because exceed max managing size or release QueryWrapper");
                        }
                    }
                }
            };
        }

        // The mode is set last, so a call that returned null above leaves the wrapper unset.
        mQueryWrapperMode = DYNAMIC_MODE;
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG,
                    "QueryWrapper Object created in Dynamic mode");
        }
        return sQueryWrapper;
    }

    /**
     * Gets a QueryWrapper object instance.
     * <p>
     * Note that QueryWrapper object can be created after closing created
     * QueryWrapper by {@link #releaseQueryWrapper()}
     * 
     * @param SQLiteDatabase query will be operated
     * @param String[] query array to manage
     * @return a instance of QueryWrapper, or null if some argument is NULL or
     *         already created QueryWrapper exist or passing array size is under
     *         1 or exceed {@value #STORED_QUERY_LIMIT_SIZE}
     */
    public static QueryWrapper getInstance(final SQLiteDatabase mDb,
            String[] arrQuery) {
        // Sets up static mode. Only the queries in arrQuery are cached, and any other query runs
        // directly.
        if (mDb == null || arrQuery == null) {
            Log.e("QueryWrapper",
                    "There is a NULL in parameter");
            return null;
        }

        if (mQueryWrapperMode != 0) {
            Log.e("QueryWrapper",
                    "Already QueryWrapper Object created in other mode");
            return null;
        }

        if (arrQuery.length <= 0) {
            Log.e("QueryWrapper",
                    "Array size must be greater than 0");
            return null;
        } else if (arrQuery.length > STORED_QUERY_LIMIT_SIZE) {
            Log.e("QueryWrapper",
                    "Exceed avalable managing size. Size should be under "
                            + STORED_QUERY_LIMIT_SIZE);
            return null;
        } else {
            // The mode is set before the pool is built and filled. Null entries in arrQuery still
            // count toward the size limit, but they are never registered.
            mQueryWrapperMode = STATIC_MODE;
        }

        if (sQueryObjectPoolStatic == null) {
            // Capacity equals the number of queries given, so filling the pool never evicts a
            // registered query.
            sQueryObjectPoolStatic = new LruCache<String, QueryObject>(
                    arrQuery.length) {
                @Override
                protected void entryRemoved(boolean evicted, String key,
                        QueryObject oldValue, QueryObject newValue) {
                    if (!oldValue.getMemTableName().equals("")) {
                        StringBuilder dropTable = new StringBuilder();
                        dropTable.append("Drop Table IF EXISTS ")
                                .append(oldValue.getMemTableName())
                                .append(";");
                        mDb.execSQL(dropTable.toString());
                        if (Log.isLoggable(TAG, Log.WARN)) {
                            Log.w(TAG,
                                    "Memorytable is droped because exceed max managing size or release QueryWrapper");
                        }
                    }
                }
            };

            for (String strQuery : arrQuery) {
                if (strQuery != null) {
                    // Only one trailing ';' is removed, so keys match SQL built by
                    // SQLiteQueryBuilder and rawQuery's unterminated form. "SELECT 1;;" would
                    // still be stored as "SELECT 1;".
                    if (strQuery.endsWith(";")) {
                        strQuery = strQuery.substring(0,
                                strQuery.length() - 1);
                    }
                    QueryObject qo = new QueryObject(strQuery);
                    // A duplicate query replaces the earlier entry. Since no table exists yet, the
                    // removal callback drops nothing.
                    sQueryObjectPoolStatic.put(strQuery, qo);
                }
            }
        }
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG,
                    "QueryWrapper Object created in Static mode");
        }
        return sQueryWrapper;
    }

    private Cursor queryWithFactory(SQLiteDatabase mDb, boolean distinct,
            String table, String[] columns, String selection,
            String[] selectionArgs, String groupBy, String having,
            String orderBy, String limit, CancellationSignal cancellationSignal) {
        // Checked here so a closed database fails before any SQL is built or any cache entry is
        // created.
        if (!mDb.isOpen()) {
            throw new IllegalStateException("database "
                    + mDb.getPath() + "already closed");
        }

        // The assembled text is the cache key. Calls with the same clauses and the same argument
        // values share one temp table.
        String sql = SQLiteQueryBuilder.buildQueryString(distinct, table,
                columns, selection, groupBy, having, orderBy, limit);
        return queryMemTable(mDb, sql, selectionArgs, cancellationSignal);
    }

    /**
     * Query the given table, returning a {@link Cursor} over the result set.
     * 
     * @param mDb is the database.
     * @param distinct true if you want each row to be unique, false otherwise.
     * @param table is the table name to compile the query against.
     * @param columns is a list of which columns to return. Passing null will
     *            return all columns, which is discouraged to prevent reading
     *            data from storage that isn't going to be used.
     * @param selection is a filter declaring which rows to return, formatted as
     *            an SQL WHERE clause (excluding the WHERE itself). Passing null
     *            will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be
     *            replaced by the values from selectionArgs, in order that they
     *            appear in the selection. The values will be bound as Strings.
     * @param groupBy is a filter declaring how to group rows, formatted as an
     *            SQL GROUP BY clause (excluding the GROUP BY itself). Passing
     *            null will cause the rows to not be grouped.
     * @param having is a filter declare which row groups to include in the
     *            cursor, if row grouping is being used, formatted as an SQL
     *            HAVING clause (excluding the HAVING itself). Passing null will
     *            cause all row groups to be included, and is required when row
     *            grouping is not being used.
     * @param orderBy is how to order the rows, formatted as an SQL ORDER BY
     *            clause (excluding the ORDER BY itself). Passing null will use
     *            the default sort order, which may be unordered.
     * @param limit limits the number of rows returned by the passing query, as
     *            an SQL LIMIT clause. Passing null denotes no LIMIT clause.
     * @return a {@link Cursor} object, which is positioned before the first
     *         entry. Note that {@link Cursor}s are not synchronized, see the
     *         documentation for more details.
     * @see Cursor
     */
    public Cursor query(SQLiteDatabase mDb, boolean distinct, String table,
            String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit) {
        return queryWithFactory(mDb, distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit, null);
    }

    /**
     * Query the given table, returning a {@link Cursor} over the result set.
     * 
     * @param mDb is the database.
     * @param distinct true if you want each row to be unique, false otherwise.
     * @param table is the table name to compile the query against.
     * @param columns is a list of which columns to return. Passing null will
     *            return all columns, which is discouraged to prevent reading
     *            data from storage that isn't going to be used.
     * @param selection is a filter declaring which rows to return, formatted as
     *            an SQL WHERE clause (excluding the WHERE itself). Passing null
     *            will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be
     *            replaced by the values from selectionArgs, in order that they
     *            appear in the selection. The values will be bound as Strings.
     * @param groupBy is a filter declaring how to group rows, formatted as an
     *            SQL GROUP BY clause (excluding the GROUP BY itself). Passing
     *            null will cause the rows to not be grouped.
     * @param having is a filter declare which row groups to include in the
     *            cursor, if row grouping is being used, formatted as an SQL
     *            HAVING clause (excluding the HAVING itself). Passing null will
     *            cause all row groups to be included, and is required when row
     *            grouping is not being used.
     * @param orderBy is how to order the rows, formatted as an SQL ORDER BY
     *            clause (excluding the ORDER BY itself). Passing null will use
     *            the default sort order, which may be unordered.
     * @param limit limits the number of rows returned by the passing query, as
     *            an SQL LIMIT clause. Passing null denotes no LIMIT clause.
     * @param cancellationSignal is a signal to cancel the operation in
     *            progress
     * @return a {@link Cursor} object, which is positioned before the first
     *         entry. Note that {@link Cursor}s are not synchronized, see the
     *         documentation for more details.
     * @see Cursor
     */
    public Cursor query(SQLiteDatabase mDb, boolean distinct, String table,
            String[] columns, String selection, String[] selectionArgs,
            String groupBy, String having, String orderBy, String limit,
            CancellationSignal cancellationSignal) {
        return queryWithFactory(mDb, distinct, table, columns, selection,
                selectionArgs, groupBy, having, orderBy, limit, cancellationSignal);
    }

    /**
     * Query the given table, returning a {@link Cursor} over the result set.
     * 
     * @param mDb is the database.
     * @param table is the table name to compile the query against.
     * @param columns is a list of which columns to return. Passing null will
     *            return all columns, which is discouraged to prevent reading
     *            data from storage that isn't going to be used.
     * @param selection is a filter declaring which rows to return, formatted as
     *            an SQL WHERE clause (excluding the WHERE itself). Passing null
     *            will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be
     *            replaced by the values from selectionArgs, in order that they
     *            appear in the selection. The values will be bound as Strings.
     * @param groupBy is a filter declaring how to group rows, formatted as an
     *            SQL GROUP BY clause (excluding the GROUP BY itself). Passing
     *            null will cause the rows to not be grouped.
     * @param having is a filter declare which row groups to include in the
     *            cursor, if row grouping is being used, formatted as an SQL
     *            HAVING clause (excluding the HAVING itself). Passing null will
     *            cause all row groups to be included, and is required when row
     *            grouping is not being used.
     * @param orderBy is how to order the rows, formatted as an SQL ORDER BY
     *            clause (excluding the ORDER BY itself). Passing null will use
     *            the default sort order, which may be unordered.
     * @return a {@link Cursor} object, which is positioned before the first
     *         entry. Note that {@link Cursor}s are not synchronized, see the
     *         documentation for more details.
     * @see Cursor
     */
    public Cursor query(SQLiteDatabase mDb, String table, String[] columns,
            String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy) {
        return query(mDb, false, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, null);
    }

    /**
     * Query the given table, returning a {@link Cursor} over the result set.
     * 
     * @param mDb is the database.
     * @param table is the table name to compile the query against.
     * @param columns is a list of which columns to return. Passing null will
     *            return all columns, which is discouraged to prevent reading
     *            data from storage that isn't going to be used.
     * @param selection is a filter declaring which rows to return, formatted as
     *            an SQL WHERE clause (excluding the WHERE itself). Passing null
     *            will return all rows for the given table.
     * @param selectionArgs You may include ?s in selection, which will be
     *            replaced by the values from selectionArgs, in order that they
     *            appear in the selection. The values will be bound as Strings.
     * @param groupBy is a filter declaring how to group rows, formatted as an
     *            SQL GROUP BY clause (excluding the GROUP BY itself). Passing
     *            null will cause the rows to not be grouped.
     * @param having is a filter declare which row groups to include in the
     *            cursor, if row grouping is being used, formatted as an SQL
     *            HAVING clause (excluding the HAVING itself). Passing null will
     *            cause all row groups to be included, and is required when row
     *            grouping is not being used.
     * @param orderBy is how to order the rows, formatted as an SQL ORDER BY
     *            clause (excluding the ORDER BY itself). Passing null will use
     *            the default sort order, which may be unordered.
     * @param limit limits the number of rows returned by the passing query, as
     *            an SQL LIMIT clause. Passing null denotes no LIMIT clause.
     * @return a {@link Cursor} object, which is positioned before the first
     *         entry. Note that {@link Cursor}s are not synchronized, see the
     *         documentation for more details.
     * @see Cursor
     */
    public Cursor query(SQLiteDatabase mDb, String table, String[] columns,
            String selection, String[] selectionArgs, String groupBy,
            String having, String orderBy, String limit) {
        return query(mDb, false, table, columns, selection, selectionArgs,
                groupBy, having, orderBy, limit);
    }

    /**
     * Runs the provided SQL and returns a {@link Cursor} over the result set.
     * The Cursor is read-only.
     * 
     * @param mDb is database to query
     * @param sql is the SQL query. The SQL string must not be ; terminated
     * @param selectionArgs You may include ?s in selection, which will be
     *            replaced by the values from selectionArgs, in order that they
     *            appear in the selection. The values will be bound as Strings.
     * @return A {@link Cursor} object, which is positioned before the first
     *         entry. Note that {@link Cursor}s are not synchronized, see the
     *         documentation for more details.
     */
    public Cursor rawQuery(SQLiteDatabase mDb, String sql,
            String[] selectionArgs) {
        if (!mDb.isOpen()) {
            throw new IllegalStateException("database "
                    + mDb.getPath() + "already closed");
        }
        return queryMemTable(mDb, sql, selectionArgs, null);
    }

    /**
     * Runs the provided SQL and returns a {@link Cursor} over the result set.
     * The Cursor is read-only.
     * 
     * @param mDb is database to query
     * @param sql is the SQL query. The SQL string must not be ; terminated
     * @param selectionArgs You may include ?s in selection, which will be
     *            replaced by the values from selectionArgs, in order that they
     *            appear in the selection. The values will be bound as Strings.
     * @param cancellationSignal is a signal to cancel the operation in
     *            progress, or null if none.
     * @return A {@link Cursor} object, which is positioned before the first
     *         entry. Note that {@link Cursor}s are not synchronized, see the
     *         documentation for more details.
     */
    public Cursor rawQuery(SQLiteDatabase mDb, String sql,
            String[] selectionArgs, CancellationSignal cancellationSignal) {
        return queryMemTable(mDb, sql, selectionArgs, cancellationSignal);
    }

    /**
     * Runs the provided SQL and returns a cursor over the result set.
     * <p>
     * The result is kept in a temporary memory table, and the returned cursor
     * reads from that table.
     * 
     * @param mDb is database to query
     * @param sql is the SQL query
     * @return A {@link Cursor} object, which is positioned before the first
     *         entry. Note that {@link Cursor}s are not synchronized, see the
     *         documentation for more details.
     */
    public Cursor query(SQLiteDatabase mDb, String sql) {
        return queryMemTable(mDb, sql, null, null);
    }

    /**
     * Runs the provided SQL and returns a cursor over the result set.
     * <p>
     * The result is kept in a temporary memory table, and the returned cursor
     * reads from that table.
     * 
     * @param mDb is database to query
     * @param qb is a query builder to compile
     * @param projectionIn is a set of column names represents the column to
     *            search on
     * @param selection is the selection to pass to the query compiler
     * @param selectionArgs is the arguments of selection
     * @param groupBy is whether to use a GROUP BY or not
     * @param having is whether to use a HAVING or not
     * @param sortOrder is whether the to use orderBy or not
     * @return A {@link Cursor} object, which is positioned before the first
     *         entry. Note that {@link Cursor}s are not synchronized, see the
     *         documentation for more details.
     */
    public Cursor query(SQLiteDatabase mDb, SQLiteQueryBuilder qb,
            String[] projectionIn, String selection, String[] selectionArgs,
            String groupBy, String having, String sortOrder) {
        return query(mDb, qb, projectionIn, selection, selectionArgs, groupBy,
                having, sortOrder, null, null);
    }

    /**
     * Runs the provided SQL and returns a cursor over the result set.
     * <p>
     * The result is kept in a temporary memory table, and the returned cursor
     * reads from that table.
     * 
     * @param mDb is database to query
     * @param qb is a query builder to compile
     * @param projectionIn is a set of column names represents the column to
     *            search on
     * @param selection is the selection to pass to the query compiler
     * @param selectionArgs is the arguments of selection
     * @param groupBy is whether to use a GROUP BY or not
     * @param having is whether to use a HAVING or not
     * @param sortOrder is whether the to use orderBy or not
     * @param limit limits the number of rows returned by the passing query, as
     *            an SQL LIMIT clause
     * @return A {@link Cursor} object, which is positioned before the first
     *         entry. Note that {@link Cursor}s are not synchronized, see the
     *         documentation for more details.
     */
    public Cursor query(SQLiteDatabase mDb, SQLiteQueryBuilder qb,
            String[] projectionIn, String selection, String[] selectionArgs,
            String groupBy, String having, String sortOrder, String limit) {
        return query(mDb, qb, projectionIn, selection, selectionArgs, groupBy,
                having, sortOrder, limit, null);
    }

    /**
     * Runs the provided SQL and returns a cursor over the result set.
     * <p>
     * The result is kept in a temporary memory table, and the returned cursor
     * reads from that table.
     * 
     * @param mDb is database to query
     * @param qb is a query builder to compile
     * @param projectionIn is a set of column names represents the column to
     *            search on
     * @param selection is the selection to pass to the query compiler
     * @param selectionArgs is the arguments of selection
     * @param groupBy is whether to use a GROUP BY or not
     * @param having is whether to use a HAVING or not
     * @param sortOrder is whether the to use orderBy or not
     * @param limit limits the number of rows returned by the passing query, as
     *            an SQL LIMIT clause
     * @param cancellationSignal is a signal to cancel the operation in
     *            progress
     * @return A {@link Cursor} object, which is positioned before the first
     *         entry. Note that {@link Cursor}s are not synchronized, see the
     *         documentation for more details.
     */
    public Cursor query(SQLiteDatabase mDb, SQLiteQueryBuilder qb,
            String[] projectionIn, String selection, String[] selectionArgs,
            String groupBy, String having, String sortOrder, String limit,
            CancellationSignal cancellationSignal) {
        // Returns null instead of throwing when there is no builder or it has no tables set.
        if (qb == null || qb.getTables() == null) {
            Log.e("QueryWrapper",
                    "SQLiteQueryBuilder is NULL");
            return null;
        }
        String sqlQuery = qb.buildQuery(projectionIn, selection, groupBy,
                having, sortOrder, limit);
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "Performing query: " + sqlQuery);
        }
        return queryMemTable(mDb, sqlQuery, selectionArgs, cancellationSignal);
    }

    /**
     * Runs a query through its cached temp table when the pool has an entry for it, and directly
     * otherwise. The returned cursor always reads the temp table, not the source tables.
     */
    private synchronized Cursor queryMemTable(SQLiteDatabase mDb, String query,
            String[] selectionArgs, CancellationSignal cancellationSignal) {

        QueryObject mQueryObject = null;

        if (selectionArgs == null) {
            mQueryObject = getQueryObject(query);
        } else {
            mQueryObject = getQueryObject(query, selectionArgs);
        }

        if (mQueryObject != null) {
            // An empty name means this entry has no temp table yet, so the result is materialised
            // now under the next counter value.
            if (mQueryObject.getMemTableName().equals("")) {
                StringBuilder createTable = new StringBuilder();
                if (selectionArgs == null) {
                    // With IF NOT EXISTS, an existing temp table of the same name is kept as it is
                    // and not refilled by this query.
                    createTable.append("CREATE TEMP TABLE IF NOT EXISTS ")
                            .append(MEM_DB_TABLE_NAME_PREFIX).append(mNumMemTable)
                            .append(" as ").append(query)
                            .append(";");
                    mDb.execSQL(createTable.toString());
                } else {
                    createTable.append("CREATE TEMP TABLE IF NOT EXISTS ")
                            .append(MEM_DB_TABLE_NAME_PREFIX).append(mNumMemTable)
                            .append(" as ").append(query)
                            .append(";");
                    mDb.execSQL(createTable.toString(), selectionArgs);
                }
                mQueryObject.setMemTableName(MEM_DB_TABLE_NAME_PREFIX
                        + mNumMemTable);
                // The baseline is read after the CREATE, so the build's own work is part of it and
                // only later changes trigger a rebuild.
                mQueryObject.setChangeCount(DatabaseUtils.longForQuery(mDb,
                        "SELECT total_changes();", null));
                // Reached only when the CREATE did not throw. A failed build leaves the entry
                // unnamed and the counter unchanged, so the next call tries again.
                mNumMemTable++;
            } else {
                // Rebuild the memory table when the database changed since it
                // was filled.
                long current_changes = DatabaseUtils.longForQuery(mDb,
                        "SELECT total_changes();", null);
                // Any write on the connection since the last build, to any table, causes a
                // rebuild, even if it does not touch this query's tables.
                if (current_changes > mQueryObject.getChangeCount()) {
                    StringBuilder dropTable = new StringBuilder();
                    dropTable.append("Drop Table IF EXISTS ")
                            .append(mQueryObject.getMemTableName())
                            .append(";");
                    // The old table is dropped first, so the plain CREATE below cannot hit an
                    // existing table of the same name.
                    mDb.execSQL(dropTable.toString());
                    StringBuilder createTable = new StringBuilder();
                    if (selectionArgs == null) {
                        createTable.append("CREATE TEMP TABLE ")
                                .append(mQueryObject.getMemTableName())
                                .append(" as ").append(query)
                                .append(";");
                        mDb.execSQL(createTable.toString());
                    } else {
                        createTable.append("CREATE TEMP TABLE ")
                                .append(mQueryObject.getMemTableName())
                                .append(" as ").append(query)
                                .append(";");
                        mDb.execSQL(createTable.toString(), selectionArgs);
                    }
                    // The baseline is taken again after the rebuild, for the same reason as on
                    // first build.
                    mQueryObject.setChangeCount(DatabaseUtils.longForQuery(mDb,
                            "SELECT total_changes();", null));
                }
            }
            StringBuilder sel = new StringBuilder();
            sel.append("SELECT * from ")
                    .append(mQueryObject.getMemTableName()).append(";");
            // The cursor shows the snapshot stored in the temp table, with no selection arguments,
            // because they were already bound when the table was filled.
            return mDb.rawQuery(sel.toString(), null, cancellationSignal);
        } else {
            if (Log.isLoggable(TAG, Log.DEBUG)) {
                Log.d(TAG,
                        "Not use memory table. It works on Native routine");
            }
            // No cache entry exists here: the query is unregistered in static mode, the pool is
            // missing, or no mode is set. The caller's arguments are bound as usual.
            return mDb.rawQuery(query, selectionArgs, cancellationSignal);
        }
    }

    /**
     * release QueryWrapper and memory table.
     */
    public void releaseQueryWrapper() {
        // evictAll must run before the pool reference is dropped, because its removal callbacks
        // issue the DROP TABLE statements.
        if (sQueryObjectPoolDynamic != null) {
            sQueryObjectPoolDynamic.evictAll();
            sQueryObjectPoolDynamic = null;
        }
        if (sQueryObjectPoolStatic != null) {
            sQueryObjectPoolStatic.evictAll();
            sQueryObjectPoolStatic = null;
        }
        // Resetting the mode and the counter lets either getInstance succeed again, and table
        // names restart at "mem_table0".
        mQueryWrapperMode = 0;
        mNumMemTable = 0;
        if (Log.isLoggable(TAG, Log.DEBUG)) {
            Log.d(TAG, "released memory using by QueryWrapper ");
        }
    }

    /**
     * One cache entry: the query text, its temp table name ("" until built), and the
     * total_changes() value from the last build.
     */
    private static class QueryObject {
        private String mQueryStr;
        private String mMemTableName;
        private long mChangeCount;
        private String[] mSelectionArgs;

        QueryObject(String query) {
            mQueryStr = query;
            mSelectionArgs = null;
            mChangeCount = 0;
            mMemTableName = "";
        }

        QueryObject(String query, String[] args) {
            mQueryStr = query;
            mSelectionArgs = args;
            mChangeCount = 0;
            mMemTableName = "";
        }

        public String getQuery() {
            return mQueryStr;
        }

        public String getMemTableName() {
            return mMemTableName;
        }

        public long getChangeCount() {
            return mChangeCount;
        }

        public String[] getSelectionArgs() {
            return mSelectionArgs;
        }

        public void setQuery(String query) {
            mQueryStr = query;
        }

        public void setMemTableName(String tableName) {
            mMemTableName = tableName;
        }

        public void setChangeCount(long count) {
            mChangeCount = count;
        }
    }

}
