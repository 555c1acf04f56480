/*
 * Service that, for start_type 100, downloads the url extra into files/bugtags/avatar on the SDK's
 * single background thread and then stops itself for that start id.
 */
package com.bugtags.library;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.bugtags.library.network.Http;
import com.bugtags.library.utils.AsyncExecutor;
import com.bugtags.library.utils.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * SDK的后台任务：start_type 100 下载用户头像
 */
public class BugtagsService extends Service {
    public static final int TYPE_AVATAR = 100;

    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {
        // A null intent or any other start type does no work and only returns START_NOT_STICKY.
        if (intent != null && intent.getIntExtra("start_type", 0) == TYPE_AVATAR) {
            final String url = intent.getStringExtra("url");
            AsyncExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    try {
                        File file = new File(getFilesDir(), "bugtags/avatar");
                        // Creates the bugtags folder under the app files directory; each download
                        // overwrites the avatar file.
                        file.getParentFile().mkdirs();
                        try (FileOutputStream out = new FileOutputStream(file)) {
                            out.write(Http.get(url));
                        }
                    } catch (IOException e) {
                        // Failures are only logged, and stopSelf still runs below.
                        Logger.log(BugtagsService.this, "avatar failed: " + e);
                    }
                    // Stopping with this startId lets the service keep running if a newer start
                    // command has arrived meanwhile.
                    stopSelf(startId);
                }
            });
        }
        // The system will not restart the service after killing it.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }
}
