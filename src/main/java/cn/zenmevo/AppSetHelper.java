/*
 * Fetches the app set ID from the Google Play services AppSet client and passes it to a
 * caller-supplied callback when the asynchronous task succeeds; only a success listener is
 * attached, so on a null client or a failed task the callback is never called.
 */
package cn.zenmevo;

import android.content.Context;

import com.google.android.gms.appset.AppSet;
import com.google.android.gms.appset.AppSetIdClient;
import com.google.android.gms.appset.AppSetIdInfo;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;

public class AppSetHelper {

    interface IGetAppSetIdCallback {
        void OnGetAppSetIdFinished(String appSetId);
    }

    /**
     * Returns before the ID is known, so callers must wait for the callback. A null callback is
     * accepted: the ID is still fetched but dropped.
     */
    public static void getAppSetId(Context context, IGetAppSetIdCallback callback) {
        AppSetIdClient appSetIdClient = AppSet.getClient(context);
        if (appSetIdClient == null) {
            return;
        }

        Task<AppSetIdInfo> task = appSetIdClient.getAppSetIdInfo();
        task.addOnSuccessListener(new OnSuccessListener<AppSetIdInfo>() {
            @Override
            public void onSuccess(AppSetIdInfo appSetIdInfo) {
                String appSetId = appSetIdInfo.getId();
                if (callback != null) {
                    callback.OnGetAppSetIdFinished(appSetId);
                }
            }
        });
    }


}
