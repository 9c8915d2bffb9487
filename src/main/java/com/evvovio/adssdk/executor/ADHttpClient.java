/*
 * Queues ad event parameters in a local SQLite table and later delivers them over HTTP, keeping
 * times the server returns in a second table. Callers add or rewrite a queued row through update,
 * and request drains the queue. Rows whose type column is 1 are sent one at a time by GET. Rows of
 * type 2 are batched, gzip-compressed and sent in one POST. A row is deleted only after the server
 * answers with an accepted code, and a successful GET may carry ts and ft values that DBHelper
 * saves per app id as millisecond times. Both helpers are process-wide singletons that serialize
 * their database work by locking on themselves.
 */
package com.evvovio.adssdk.executor;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.net.Proxy;
import android.util.Base64;

import com.evvovio.adssdk.utils.LogUtils;
import com.evvovio.adssdk.utils.MD5;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.params.HttpClientParams;
import org.apache.http.conn.params.ConnRouteParams;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

public class ADHttpClient {
    /**
     * Owns the event queue table a. Its columns hold the row id, the integer written from e() and
     * read back through b(), the URL parameter string (b), the time the row was stored (c) and the
     * app id (d).
     */
    static class SQLiteHelper extends SQLiteOpenHelper {
        private SQLiteHelper(Context context) {
            super(context, getPKGName(context), null, 2);
        }

        // Database name is a double MD5 hash derived from the package name
        private static String getPKGName(Context context) {
            String pkgName = context.getApplicationContext().getPackageName();
            // Every step depends only on the package name, so the same app always opens the same
            // file. The trailing 1 keeps this name apart from DBHelper's, which appends 2 in the
            // same spot.
            String nameSeed = "and" + MD5.md5String("roid" + pkgName + "db") + "1";
            return MD5.md5String(nameSeed);
        }

        /**
         * The synchronized method and the inner block both lock SQLiteHelper.class, so only one
         * instance is built. Keeping only the application context stops the shared helper from
         * holding on to whichever context called first.
         */
        public static synchronized SQLiteHelper getInstance(Context context) {
            SQLiteHelper sqLiteHelper;
            synchronized (SQLiteHelper.class) {
                if (instance == null) {
                    instance = new SQLiteHelper(context.getApplicationContext());
                }
                sqLiteHelper = instance;
            }
            return sqLiteHelper;
        }

        /**
         * The letters a, b, c and d name both the table and its columns. update and findByA
         * address the columns by these letters, so a change here must be matched there.
         */
        private static final String sql =
                String.format(Locale.US, "create table %s (%s integer primary key autoincrement, %s TINYINT, %s varchar(1024), %s BIGINT, %s varchar(64)) ",
                        new Object[]{"a", "_id", "a", "b", "c", "d"});
        private static SQLiteHelper instance = null;

        public void onCreate(SQLiteDatabase database) {
            database.execSQL(sql);
        }

        /**
         * Any version change drops the queue table, so queued events that were not yet sent are
         * lost, not migrated.
         */
        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            String str = " drop table if exists a";
            database.execSQL(str);
            onCreate(database);
        }

        public boolean delete(UrlParamsBean urlParam) {
            boolean deleted = false;
            // A row with id 0 or less was never read from the table, so there is nothing to delete
            // and false comes back without opening the database.
            if ((urlParam == null) || (urlParam.getId() <= 0)) return false;
            synchronized (this) {
                SQLiteDatabase database = getWritableDatabase();
                if (null == database) return deleted;
                if (!database.isOpen()) return deleted;
                try {
                    // delete returns the number of rows removed. A count of 0 means the row is
                    // already gone, and that is reported as false.
                    int count = database.delete("a", "_id=?", new String[]{(urlParam.getId() + "")});
                    if (count > 0) deleted = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != database) {
                        database.close();
                    }
                }
                return deleted;
            }
        }

        /**
         * Deletes every listed row in one transaction and returns true only when that transaction
         * commits.
         */
        public boolean delAll(List<UrlParamsBean> urlParam) {
            boolean result = false;
            if ((urlParam == null) || (urlParam.size() <= 0)) return result;
            boolean allDeleted = false;
            synchronized (this) {
                SQLiteDatabase database = getWritableDatabase();
                if (null == database) return result;
                if (!database.isOpen()) return result;
                database.beginTransaction();
                int delOK = 0;
                int dataOK = 0;
                // Example: for ids 5, 6 and 0, dataOK ends at 2. If both deletes hit a row, delOK
                // is also 2 and the batch commits. A list whose ids are all 0 leaves dataOK at 0,
                // so nothing commits and false is returned.
                for (int k = 0; k < urlParam.size(); k++) {
                    UrlParamsBean data = (UrlParamsBean) urlParam.get(k);
                    if (data.getId() > 0) {
                        dataOK++;
                        if (database.delete("a", "_id=?", new String[]{(data.getId() + "")}) > 0)
                            delOK++;
                    }
                }
                // commit only when every stored entry was removed
                if ((dataOK > 0) && (dataOK == delOK)) {
                    database.setTransactionSuccessful();
                    allDeleted = true;
                }
                if (null != database) {
                    // Ending without setTransactionSuccessful rolls back every delete made in the
                    // loop, so a partly matched batch leaves all of its rows queued.
                    database.endTransaction();
                    database.close();
                }
                return allDeleted;
            }
        }

        /**
         * Writes each non-null bean inside one transaction. It returns true only when the whole
         * loop runs without an exception, in which case endTransaction commits; otherwise every
         * write is rolled back.
         */
        public boolean update(List<UrlParamsBean> listData) {
            boolean result = false;
            if ((listData == null) || (listData.size() <= 0)) return result;
            boolean saved = false;
            synchronized (this) {
                SQLiteDatabase database = getWritableDatabase();
                if (null == database) return result;
                if (!database.isOpen()) return result;
                try {
                    database.beginTransaction();
                    for (int i = 0; i < listData.size(); i++) {
                        UrlParamsBean data = (UrlParamsBean) listData.get(i);
                        if (null != data) {
                            ContentValues values = new ContentValues();
                            values.put("b", data.getUrlParams());
                            values
                                    .put("c", Long.valueOf(data.getCurrentTime()));
                            // The type comes from e() and lands in column a, the column that
                            // findByA filters on.
                            values.put("a", Integer.valueOf(data.e()));
                            values.put("d", data.getAppId());
                            // A positive id rewrites that row in place. Any other id inserts a new
                            // row and lets autoincrement assign its id.
                            if (data.getId() > 0) {
                                database
                                        .update("a", values, "_id=?",
                                                new String[]{(data.getId() + "")});
                            } else {
                                database.insert("a", null, values);
                            }
                        }
                    }
                    database.setTransactionSuccessful();
                    saved = true;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != database) {
                        database.endTransaction();
                        database.close();
                    }
                }
                return saved;
            }
        }

        /**
         * Reads up to limit rows whose type column equals value and copies them in projection
         * order: _id, b, a, c, d. It returns an empty list when nothing matches, but null when the
         * database can't be opened or the query throws; request tells these two cases apart.
         */
        public List<UrlParamsBean> findByA(int value, int limit) {
            ArrayList resultList = null;
            Cursor cursor = null;
            SQLiteDatabase database;
            synchronized (this) {
                database = getReadableDatabase();
                if (null == database) return null;
                if (!database.isOpen()) return null;
                try {
                    cursor = database
                            .query("a", new String[]{"_id", "b", "a", "c", "d"},
                                    "a=?", new String[]{(value + "")}, null,
                                    null, null, limit + "");

                    // No orderBy is given, so SQLite decides which matching rows fill the limit.
                    resultList = new ArrayList();
                    if (cursor.getCount() > 0) {
                        while (cursor.moveToNext()) {
                            UrlParamsBean data = new UrlParamsBean();
                            data.setId(cursor.getInt(0));
                            data.setAppId(cursor.getString(4));
                            // Index 2 is the type column, handed back through b().
                            data.b(cursor.getInt(2));
                            data.setCurrentTime(cursor.getLong(3));
                            data.setUrlParams(cursor.getString(1));
                            resultList.add(data);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    resultList = null;
                } finally {
                    if (null != cursor) {
                        cursor.close();
                    }
                    if (null != database) {
                        database.close();
                    }
                }
                return resultList;
            }
        }
    }

    /**
     * Keeps one time value for each pair of type and app id. In table a, column a is the type, b
     * the app id and c a millisecond time; unique(a,b) allows only one row per pair.
     */
    static class DBHelper extends SQLiteOpenHelper {
        private DBHelper(Context context) {
            super(context, getDbName(context), null, 2);
        }

        // Database name is a double MD5 hash derived from the package name
        private static String getDbName(Context context) {
            String nameSeed = "and" + MD5.md5String(new StringBuilder().append("roid").append(context.getApplicationContext().getPackageName()).append("db").toString()) + "2";
            return MD5.md5String(nameSeed);
        }

        public static synchronized DBHelper getInstance(Context context) {
            DBHelper dbHelper;
            synchronized (DBHelper.class) {
                if (instance == null) {
                    instance = new DBHelper(context.getApplicationContext());
                }
                dbHelper = instance;
            }
            return dbHelper;
        }

        private static DBHelper instance = null;
        private static final String createSql = String.format(Locale.US, "create table %s (%s integer primary key autoincrement, %s integer, %s varchar(128), %s BIGINT,  unique(%s,%s)) ", new Object[]{"a", "_id", "a", "b", "c", "a", "b"});

        public void onCreate(SQLiteDatabase database) {
            database.execSQL(createSql);
        }

        public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
            String str = " drop table if exists a";
            database.execSQL(str);
            onCreate(database);
        }

        /**
         * Returns the row for the given type and app id. It returns null when no row exists, when
         * the database can't be opened or when reading fails. Because of the unique pair, at most
         * one row can match.
         */
        public TableBean queryBean(int type, String appId) {
            TableBean bean = null;
            synchronized (this) {
                SQLiteDatabase database = getReadableDatabase();
                if (null == database) return bean;
                if (!database.isOpen()) return bean;
                Cursor cursor = null;
                try {
                    cursor = database
                            .query("a", new String[]{"_id", "b", "a", "c"},
                                    "b=? and a=?", new String[]{appId, Integer.toString(type)}, null, null, null);

                    List list = getDataFromCursor(cursor);
                    if ((null != list) && (list.size() > 0)) {
                        bean = (TableBean) list.get(0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != cursor) {
                        try {
                            cursor.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    if (null != database) {
                        try {
                            database.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return bean;
            }
        }

        /**
         * Maps rows in projection order _id, b, a, c, so index 2 (the type) goes to setC and index
         * 3 (the time) goes to setD. An empty cursor yields null, not an empty list, and queryBean
         * treats both the same.
         */
        private static List<TableBean> getDataFromCursor(Cursor cursor) {
            try {
                ArrayList beanList = null;
                int count = cursor.getCount();
                if (count <= 0) return beanList;
                beanList = new ArrayList();
                while (cursor.moveToNext()) {
                    TableBean bean = new TableBean();
                    bean.setId(cursor.getInt(0));
                    bean.setAppId(cursor.getString(1));
                    bean.setC(cursor.getInt(2));
                    bean.setD(cursor.getLong(3));
                    beanList.add(bean);
                }
                return beanList;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        /**
         * Wraps a single bean in a list so it goes through the same transaction path as saveAll. A
         * null bean returns false.
         */
        public boolean SaveBean(TableBean bean) {
            boolean saved = false;
            try {
                if (null == bean)
                    return saved;
                ArrayList beans = new ArrayList();
                beans.add(bean);
                saved = saveAll(beans);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return saved;
        }

        /**
         * Writes all beans in one transaction: a positive id updates that row, and any other id
         * inserts one. A plain insert reports a broken unique constraint by returning -1 without
         * throwing, so a new bean for a pair already stored is not written. For that reason
         * getRequest looks up the stored row first.
         */
        public boolean saveAll(List<TableBean> listData) {
            boolean result = false;
            if ((listData == null) || (listData.size() <= 0)) return result;
            synchronized (this) {
                SQLiteDatabase database = getWritableDatabase();
                if (null == database) return false;
                if (!database.isOpen()) return false;
                database.beginTransaction();
                try {
                    for (int i = 0; i < listData.size(); i++) {
                        TableBean bean = (TableBean) listData.get(i);
                        if (null != bean) {
                            ContentValues values = new ContentValues();
                            values.put("b", bean.getAppId());
                            values.put("c", Long.valueOf(bean.getD()));
                            values.put("a", Integer.valueOf(bean.getC()));
                            if (bean.getId() > 0) {
                                database
                                        .update("a", values, "_id=?",
                                                new String[]{(bean.getId() + "")});
                            } else {
                                database.insert("a", null, values);
                            }
                        }
                    }
                    database.setTransactionSuccessful();
                    // finally still runs after this return, so endTransaction commits before true
                    // reaches the caller.
                    return true;
                } catch (Exception e) {
                    LogUtils.d(e);
                } finally {
                    if (null != database) {
                        try {
                            database.endTransaction();
                            database.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                return false;
            }
        }

    }

    /**
     * Drains the queue in at most 10 rounds. Each round reads up to 20 type 1 rows for GET and up
     * to 50 type 2 rows for POST. A table with no matching rows gives empty lists, not null, so
     * the loop stops early only when both reads fail. Rows that fail to send stay queued for the
     * next round or the next call.
     */
    public static synchronized void request(Context context) {
        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(context);
        for (int i = 0; i < 10; i++) {
            try {
                List<UrlParamsBean> list1 = sqLiteHelper.findByA(1, 20);
                List<UrlParamsBean> list2 = sqLiteHelper.findByA(2, 50);
                if (list1 == null && list2 == null) {
                    break;
                }
                if (null != list1 && list1.size() > 0) {
                    for (int j = 0; j < list1.size(); j++) {
                        UrlParamsBean bean = list1.get(j);
                        if (getRequest(context, bean)) {
                            // Each row is deleted right after its own GET succeeds, so a later
                            // failure in the same list does not cause it to be sent again.
                            sqLiteHelper.delete(bean);
                        }
                    }
                }
                // The batch is sent or kept as a whole: on success, all of its rows are removed
                // together in one transaction.
                if (postRequest(context, list2)) {
                    sqLiteHelper.delAll(list2);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends one queued row by GET, appending its stored parameter string to a fixed base URL, and
     * reads a JSON reply whose c field decides the result. Returns true for code 0, -1000 or
     * -1001. Returns false for any other code, a network or parse error, or a null bean.
     */
    private static boolean getRequest(Context mContext, UrlParamsBean urlParam) {
        boolean result = false;
        if (null == urlParam) return result;
        DefaultHttpClient httpClient = null;
        try {
            httpClient = new DefaultHttpClient(setParams(mContext));
            // The base URL is kept Base64-encoded and decoded again on every call.
            String url = new String(Base64.decode("aHR0cDovL3QueW91bWkubmV0L3YxL2FjdGl2ZT8=", Base64.DEFAULT));
            HttpGet httpGet = new HttpGet(url + urlParam.getUrlParams());
            HttpResponse httpResponse = httpClient.execute(httpGet);
            String str = EntityUtils.toString(httpResponse.getEntity());
            JSONObject json = new JSONObject(str);
            int code = json.getInt("c");
            if (0 == code) {
                // ts and ft stay 0 when missing, null or unreadable, and a value of 0 skips
                // storing that time.
                long ts = 0L;
                long ft = 0L;
                try {
                    if (!json.isNull("ts")) {
                        ts = json.getLong("ts");
                    }
                    if (!json.isNull("ft")) {
                        ft = json.getLong("ft");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    DBHelper dbHelper = DBHelper.getInstance(mContext);
                    List list = null;
                    // server times are in seconds, stored as milliseconds
                    if (ts > 0L) {
                        // Looking up the existing row first gives the bean its id, so saveAll
                        // updates that row instead of trying to insert a second one for the same
                        // pair. Type 2 holds ts; for example, ts 120 is stored as 120000.
                        TableBean tableBean = dbHelper.queryBean(2,
                                urlParam.getAppId());

                        if (null == tableBean) {
                            tableBean = new TableBean();
                            tableBean.setC(2);
                            tableBean.setAppId(urlParam.getAppId());
                        }
                        tableBean.setD(ts * 1000L);
                        if (null == list) {
                            list = new ArrayList();
                        }
                        list.add(tableBean);
                    }
                    // Type 1 holds ft in the same way. Both beans, when present, are saved
                    // together in one transaction.
                    if (ft > 0L) {
                        TableBean tableBean = dbHelper.queryBean(1,
                                urlParam.getAppId());

                        if (null == tableBean) {
                            tableBean = new TableBean();
                            tableBean.setC(1);
                            tableBean.setAppId(urlParam.getAppId());
                        }
                        tableBean.setD(ft * 1000L);
                        if (null == list) {
                            list = new ArrayList();
                        }
                        list.add(tableBean);
                    }
                    if (null != list) {
                        dbHelper.saveAll(list);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The row counts as delivered even if saving the times failed, because those
                // errors are caught above.
                return true;
            }
            // these codes also count as handled, so the entry is dropped
            if ((code == -1000) || (code == -1001)) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                // The connection manager is shut down on every path, so each call builds a fresh
                // client with new connections.
                httpClient.getConnectionManager().shutdown();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Joins the parameter strings of all non-null beans into newline-separated lines, each ending
     * with &tsp= and the row's age. It gzips the text and sends it in a single POST. Example: a
     * row stored 65400 ms ago yields its parameters followed by &tsp=65, because integer division
     * drops the remainder. Math.abs keeps tsp non-negative if the stored time is ahead of now.
     */
    private static boolean postRequest(Context context, List<UrlParamsBean> list) {
        boolean flag;
        DefaultHttpClient defaultHttpClient = null;
        GZIPOutputStream gzipOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        flag = false;
        if (list == null || list.size() <= 0) {
            return flag;
        }
        try {
            long now = System.currentTimeMillis();
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < list.size(); i++) {
                UrlParamsBean bean = list.get(i);
                if (bean != null) {
                    // tsp: seconds since the event was stored
                    long age = Math.abs(now - bean.getCurrentTime());
                    if (builder.length() > 0) {
                        builder.append('\n');
                    }
                    builder.append(bean.getUrlParams()).append("&").append("tsp").append('=').append(age / 1000L);
                }
            }

            // If every bean was null, nothing is sent and false comes back.
            if (builder.length() > 0) {
                defaultHttpClient = new DefaultHttpClient(setParams(context));
                HttpPost httppost = new HttpPost(new String(Base64.decode("aHR0cDovL3QueW91bWkubmV0L3YxL2JhdGNoX2V2ZW50", Base64.DEFAULT)));
                // The header tells the server that the body is gzip-compressed UTF-8 text, not
                // plain form data.
                httppost.addHeader("Content-Encoding", "gzip");
                byteArrayOutputStream = new ByteArrayOutputStream();
                gzipOutputStream = new GZIPOutputStream(byteArrayOutputStream);
                try {
                    gzipOutputStream.write(builder.toString().getBytes("UTF-8"));
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Closing the GZIP stream writes its trailer into the byte buffer. Reading the
                    // buffer before this point would give an incomplete body.
                    gzipOutputStream.close();
                    gzipOutputStream = null;
                }
                byte[] arrayOfByte = byteArrayOutputStream.toByteArray();
                ByteArrayEntity entity = new ByteArrayEntity(arrayOfByte);
                httppost.setEntity(entity);
                HttpResponse httpResponse = defaultHttpClient.execute(httppost);
                String str = EntityUtils.toString(httpResponse.getEntity());
                JSONObject json = new JSONObject(str);
                int code = json.getInt("c");
                // The accepted codes are the same as in getRequest: 0, -1000 and -1001. Any other
                // code leaves the batch queued.
                if (0 != code) {
                    if (code != -1000 && code != -1001) {
                        return flag;
                    }
                }

                return true;

            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (null != byteArrayOutputStream) {
                    byteArrayOutputStream.close();
                }
                if (null != gzipOutputStream) {
                    gzipOutputStream.close();
                }
            } catch (Exception e) {
            }
            try {
                defaultHttpClient.getConnectionManager().shutdown();
            } catch (Exception e) {
            }
        }

        return flag;
    }

    /**
     * Builds the connection settings both requests use: 30-second connect and read timeouts, with
     * redirects followed.
     */
    public static HttpParams setParams(Context context) {
        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, 30000);
        HttpConnectionParams.setSoTimeout(params, 30000);
        HttpClientParams.setRedirecting(params, true);
        // 系统设置了 HTTP 代理时经代理发出
        if (Proxy.getDefaultHost() != null) {
            ConnRouteParams.setDefaultProxy(params, new HttpHost(Proxy.getDefaultHost(), Proxy.getDefaultPort()));
        }
        return params;
    }

    /**
     * Queues or rewrites one event: an id of 0 or less inserts a new row, and a positive id
     * overwrites that row. It is synchronized on ADHttpClient.class like request, so it cannot run
     * while a drain is in progress.
     */
    public static synchronized boolean update(Context context, UrlParamsBean urlParam) {
        if (null == urlParam) return false;
        ArrayList list = new ArrayList(1);
        list.add(urlParam);
        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(context);
        if (sqLiteHelper.update(list)) return true;
        return false;
    }

    /**
     * Not synchronized on the class, so it may run during request; the helper's own lock still
     * keeps its transaction apart. A null list returns false without opening the database.
     */
    public static boolean delAll(Context context, List<UrlParamsBean> data) {
        if (data == null) return false;
        SQLiteHelper sqLiteHelper = SQLiteHelper.getInstance(context);
        if (sqLiteHelper.delAll(data)) return true;
        return false;
    }
}
