package com.dh.platform.utils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.dh.platform.entities.DHTransData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Transactions not yet settled with the DH server: those whose order request is under way and the
 * orders requested for a pay. Each row keeps the transaction as JSON; DHTransService settles them.
 */
public class TransactionDb extends SQLiteOpenHelper {
    private static final String TABLE = "trans";
    private static TransactionDb instance;
    private final Context appContext;

    private TransactionDb(Context appContext) {
        super(appContext, "dh_trans.db", null, 1);
        this.appContext = appContext;
    }

    public static synchronized TransactionDb getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (instance == null || instance.appContext != appContext) {
            instance = new TransactionDb(appContext);
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE + " (id INTEGER PRIMARY KEY AUTOINCREMENT, data TEXT NOT NULL)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /** A transaction whose order request is under way; returns its row id, -1 on failure. */
    public long addTrans(DHTransData data) {
        ContentValues values = new ContentValues();
        values.put("data", new Gson().toJson(data));
        return getWritableDatabase().insert(TABLE, null, values);
    }

    /** An order requested for a pay (a dhorder from the server, or the SDK's own order id). */
    public long addRequestedOrder(DHTransData data) {
        return addTrans(data);
    }

    public void deleteTrans(long id) {
        getWritableDatabase().delete(TABLE, "id = ?", new String[]{String.valueOf(id)});
    }

    public List<DHTransData> getAllTrans() {
        List<DHTransData> list = new ArrayList<DHTransData>();
        Cursor cursor = getReadableDatabase().query(TABLE, new String[]{"id", "data"}, null, null, null, null, "id");
        try {
            while (cursor.moveToNext()) {
                DHTransData data = new Gson().fromJson(cursor.getString(1), DHTransData.class);
                data.setId(cursor.getLong(0));
                list.add(data);
            }
        } finally {
            cursor.close();
        }
        return list;
    }
}
