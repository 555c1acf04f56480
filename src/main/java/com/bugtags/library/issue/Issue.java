/*
 * Builds an issue report as one JSON object under fixed keys and saves it as UTF-8 JSON in
 * files/bugtags/issues/<id>.json. A new Issue gets a random UUID id, which also names its file,
 * and load rebuilds an Issue from such a file. Setters write straight into the JSON, each one
 * replacing any earlier value. Exception logs are kept in a separate list and copied into the logs
 * key only when toJson, save or toString runs.
 */
package com.bugtags.library.issue;

import com.bugtags.library.biz.AppConfig;
import com.bugtags.library.issue.log.ExceptionLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 一个问题，发送前保存为应用存储中的文件
 */
public class Issue {
    private final JSONObject data;
    private final List<ExceptionLog> logs = new ArrayList<>();

    public Issue() {
        data = new JSONObject();
        // The id fixes the file name, so save and delete on the same Issue touch the same file.
        put("id", UUID.randomUUID().toString());
    }

    /**
     * A loaded issue keeps the stored JSON as it is, and its logs list starts empty.
     */
    private Issue(JSONObject data) {
        this.data = data;
    }

    public static File getStoreDir() {
        return new File(AppConfig.getContext().getFilesDir(), "bugtags/issues");
    }

    public static Issue load(File file) throws IOException, JSONException {
        // Reads the whole file as UTF-8; text that is not a JSON object raises JSONException.
        return new Issue(new JSONObject(new String(Files.readAllBytes(file.toPath()), "utf-8")));
    }

    private void put(String key, Object value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            // A JSONException here, e.g. from a NaN number, becomes unchecked so the setters need
            // no throws clause.
            throw new IllegalArgumentException(e);
        }
    }

    public void setAppInfo(JSONObject appInfo) {
        put("app", appInfo);
    }

    public void setType(int type) {
        put("type", type);
    }

    public void setUserData(JSONObject userData) {
        put("user_data", userData);
    }

    public void setEnvironment(IssueEnvironment environment) {
        put("environment", environment.toJson());
    }

    public void setStats(IssueStats stats) {
        put("stats", stats.toJson());
    }

    public void setDeviceInfo(JSONObject deviceInfo) {
        put("device", deviceInfo);
    }

    public void setContent(String content) {
        put("content", content);
    }

    public void addAttachment(IssueAttachment attachment) {
        JSONArray attachments = data.optJSONArray("attachments");
        // Appends the attachment's file path to the existing array, creating the array on the
        // first call; e.g. two calls give an array of two paths.
        put("attachments", (attachments == null ? new JSONArray() : attachments).put(attachment.getFilePath()));
    }

    public List<ExceptionLog> getLogs() {
        return logs;
    }

    public JSONObject toJson() {
        // With no logs, the logs key is left untouched, so a loaded issue keeps the logs it was
        // stored with.
        if (!logs.isEmpty()) {
            JSONArray array = new JSONArray();
            for (ExceptionLog log : logs) {
                // Each log is stored as its toString text.
                array.put(log.toString());
            }
            put("logs", array);
        }
        return data;
    }

    private File getFile() {
        return new File(getStoreDir(), data.optString("id") + ".json");
    }

    public void save() throws IOException {
        // Creates the directory on every save, so the first save works even when it does not yet
        // exist.
        getStoreDir().mkdirs();
        try (FileOutputStream out = new FileOutputStream(getFile())) {
            // toJson merges any pending logs into the data before it is written.
            out.write(toJson().toString().getBytes("utf-8"));
        }
    }

    public void delete() {
        getFile().delete();
    }

    @Override
    public String toString() {
        return toJson().toString();
    }
}
