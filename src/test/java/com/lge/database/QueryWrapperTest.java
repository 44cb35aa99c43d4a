/*
 * Tests QueryWrapper, which serves queries from temporary tables, against an in-memory SQLite
 * database seeded in the constructor. Dynamic mode, built with a number, caches each query and
 * argument set. Static mode, built with SQL strings, caches only matching statements, and the two
 * modes cannot be obtained together on one database. tempTables counts the cache through
 * sqlite_temp_master, and releaseQueryWrapper must drop every cached table. The last test checks
 * that numeric collation is refused here.
 */
package com.lge.database;

import static org.junit.Assert.*;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import java.text.Collator;
import java.util.ArrayList;
import java.util.List;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class QueryWrapperTest {
    /**
     * create(null) gives an in-memory database, so each test instance starts from the three seeded
     * rows.
     */
    private final SQLiteDatabase db = SQLiteDatabase.create(null);
    private QueryWrapper wrapper;

    public QueryWrapperTest() {
        db.execSQL("CREATE TABLE t (name TEXT, kind TEXT)");
        db.execSQL("INSERT INTO t VALUES ('x', 'a'), ('y', 'b'), ('z', 'a')");
    }

    @After
    public void release() {
        if (wrapper != null) wrapper.releaseQueryWrapper();
    }

    private static List<String> names(Cursor c) {
        List<String> out = new ArrayList<>();
        while (c.moveToNext()) out.add(c.getString(0));
        c.close();
        return out;
    }

    /**
     * Counts the temporary tables, which is how the tests observe what the wrapper cached.
     */
    private long tempTables() {
        return android.database.DatabaseUtils.longForQuery(db,
                "SELECT count(*) FROM sqlite_temp_master WHERE type='table'", null);
    }

    @Test
    public void dynamicModeCachesEachQueryAndArgumentsInATempTable() {
        wrapper = QueryWrapper.getInstance(db, 5);
        String sql = "SELECT name FROM t WHERE kind=? ORDER BY name";
        assertEquals(List.of("x", "z"), names(wrapper.rawQuery(db, sql, new String[] {"a"})));
        assertEquals(List.of("y"), names(wrapper.rawQuery(db, sql, new String[] {"b"})));
        // The same query with two argument sets gives two temp tables.
        assertEquals(2, tempTables());
        String either = "SELECT name FROM t WHERE kind IN (?, ?) ORDER BY name";
        // The argument pairs "a, b" / "b" and "a" / "b, b" would look alike if joined with ", ".
        // Getting y for the first and x, z for the second shows the cache keeps the boundaries
        // between arguments.
        assertEquals(List.of("y"), names(wrapper.rawQuery(db, either, new String[] {"a, b", "b"})));
        assertEquals(List.of("x", "z"), names(wrapper.rawQuery(db, either, new String[] {"a", "b, b"})));

        // A row inserted after caching shows up in the next result, so the cache does not serve
        // stale data.
        db.execSQL("INSERT INTO t VALUES ('w', 'a')");
        assertEquals(List.of("w", "x", "z"), names(wrapper.rawQuery(db, sql, new String[] {"a"})));

        wrapper.releaseQueryWrapper();
        assertEquals(0, tempTables());
    }

    @Test
    public void staticModeCachesOnlyTheRegisteredQueriesAndExcludesOtherModes() {
        // The registered statement has the literal b and a trailing semicolon, yet the
        // parameterised query with argument "b" below is served and cached.
        wrapper = QueryWrapper.getInstance(db, new String[] {"SELECT name FROM t WHERE kind=b;"});
        // With a static wrapper active on this database, a dynamic one is refused with null.
        assertNull(QueryWrapper.getInstance(db, 3));
        assertEquals(List.of("y"), names(wrapper.rawQuery(db, "SELECT name FROM t WHERE kind=?", new String[] {"b"})));
        assertEquals(1, tempTables());
        // A query that does not match the registered statement still returns all three rows and
        // adds no temp table.
        assertEquals(3, names(wrapper.query(db, "t", null, null, null, null, null, null)).size());
        assertEquals(1, tempTables());
        // A further static request, with an array of 11 null entries, is also refused with null.
        assertNull(QueryWrapper.getInstance(db, new String[11]));
    }

    @Test
    public void numericCollationIsNotReachableOnThisRuntime() {
        // setNumeric returns false both for a real Collator and for null, and VALUE_ON is 17.
        assertFalse(LGCollatorManager.setNumeric(Collator.getInstance(), LGCollatorManager.VALUE_ON));
        assertFalse(LGCollatorManager.setNumeric(null, LGCollatorManager.VALUE_ON));
        assertEquals(17, LGCollatorManager.VALUE_ON);
    }
}
