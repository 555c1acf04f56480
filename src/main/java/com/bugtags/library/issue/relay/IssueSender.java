/*
 * Uploads one issue to the server's /issues endpoint with the access token. It embeds each
 * attachment's bytes as Base64 under a "files" object and calls issue.delete() only after the
 * server returns ret 0.
 */
package com.bugtags.library.issue.relay;

import android.util.Base64;

import com.bugtags.library.biz.AppConfig;
import com.bugtags.library.issue.Issue;
import com.bugtags.library.network.Http;
import com.bugtags.library.utils.JsonWrapper;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

/**
 * 把问题连同附件上传到服务器，成功后删除保存的文件
 */
public class IssueSender {
    private static final IssueSender INSTANCE = new IssueSender();

    public static IssueSender getInstance() {
        return INSTANCE;
    }

    public void send(Issue issue) throws Exception {
        // Round-tripping through a string gives a separate copy, so adding "files" below leaves
        // the issue's own JSON unchanged.
        JSONObject json = new JSONObject(issue.toJson().toString());
        JSONArray attachments = json.optJSONArray("attachments");
        JSONObject files = new JSONObject();
        for (int i = 0; attachments != null && i < attachments.length(); i++) {
            File file = new File(attachments.getString(i));
            // Files are keyed by name only, so "/a/shot.png" and "/b/shot.png" end up as one entry
            // and the later one wins. With no attachments, "files" stays {}. NO_WRAP keeps line
            // breaks out of the Base64 text.
            files.put(file.getName(), Base64.encodeToString(Files.readAllBytes(file.toPath()), Base64.NO_WRAP));
        }
        json.put("files", files);
        JsonWrapper response = Http.post(AppConfig.getServerUrl() + "/issues", "application/json",
                json.toString(), AppConfig.getAccessToken());
        // A non-zero ret becomes an IOException carrying the server's msg, so delete below is
        // skipped and the issue is kept.
        if (response.getInt("ret") != 0) {
            throw new IOException(response.getString("msg"));
        }
        issue.delete();
    }
}
