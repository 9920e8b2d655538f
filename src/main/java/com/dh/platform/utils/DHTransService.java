/*
 * Settles stored transactions when the service is started with the query-and-consume action. It
 * asks the SDK configuration's queryOrder about each row of TransactionDb, deletes the row once a
 * result comes back, and keeps the row for a later start when the query fails. The service is
 * started, never bound, and keeps no state between starts.
 */
package com.dh.platform.utils;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.dh.logsdk.log.Log;
import com.dh.platform.DHPlatform;
import com.dh.platform.callback.OrderCallback;
import com.dh.platform.entities.DHPlatformOrderResult;
import com.dh.platform.entities.DHTransData;

/**
 * Started by DHPlatform.init with "action.dh.queryandconsume": queries the DH server for each
 * stored transaction and deletes those the server has settled.
 */
public class DHTransService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "action.dh.queryandconsume".equals(intent.getAction())) {
            final TransactionDb db = TransactionDb.getInstance(this);
            // getAllTrans returns a freshly built list, so rows deleted from the callbacks do not
            // disturb this loop. With no rows, nothing is queried.
            for (final DHTransData data : db.getAllTrans()) {
                DHPlatform.getInstance().getSDKCfg().queryOrder(this, data, new OrderCallback() {
                    @Override
                    public void onResult(DHPlatformOrderResult orderResult) {
                        Log.d("trans settled: " + data);
                        // The id is the row's primary key, set by getAllTrans, so only this
                        // transaction's row is removed.
                        db.deleteTrans(data.getId());
                    }

                    @Override
                    public void onFailed(int errorNo, String strMsg) {
                        Log.d("trans not settled: " + errorNo + ", " + strMsg);
                    }
                });
            }
        }
        return START_NOT_STICKY;
    }
}
