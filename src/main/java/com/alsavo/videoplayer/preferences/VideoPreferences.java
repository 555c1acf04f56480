/*
 * Wraps one private SharedPreferences file as a process-wide singleton whose typed save overloads
 * and getters all reach the file through getSharedPreferences, and every save commits
 * synchronously. Objects are stored by Java serialization followed by Base64, as text under a
 * string key, and getObject reverses that path. getInstance must run before any other call,
 * because the file is opened through the context it records. The first-expand flag reads true
 * until saveFirstExpandEnable writes false.
 */
package com.alsavo.videoplayer.preferences;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

public class VideoPreferences {
    public static VideoPreferences mInstance = null;
    protected String NAME = "ddvideo-setting";
    /**
     * Static, so the context from the most recent getInstance call serves every later read and
     * write.
     */
    private static Context mContext;

    private VideoPreferences() {

    }

    public static VideoPreferences getInstance(Context context) {
        // Assigned before the null check, so the context is replaced even when the singleton
        // already exists.
        mContext = context;
        if (mInstance == null) {
            mInstance = new VideoPreferences();
        }
        return mInstance;
    }

    /**
     * The file is looked up again on each call by NAME with MODE_PRIVATE, so no handle is cached
     * between operations.
     */
    protected SharedPreferences getSharedPreferences() {
        return mContext.getSharedPreferences(NAME, Activity.MODE_PRIVATE);
    }

    public boolean isFirstExpandVideo() {
        return getBoolean("firstExpandVideo", true);
    }

    public void saveFirstExpandEnable() {
        save("firstExpandVideo", false);
    }

    public void save(String key, String value) {
        SharedPreferences sp = getSharedPreferences();
        // commit blocks until the value is written to disk; its boolean result is discarded here
        // and in the other save overloads.
        sp.edit().putString(key, value).commit();
    }

    public void save(String key, Boolean value) {
        SharedPreferences sp = getSharedPreferences();
        // The boxed value is unboxed by putBoolean, so passing null throws NullPointerException;
        // the other boxed overloads behave the same way.
        sp.edit().putBoolean(key, value).commit();
    }

    public void save(String key, Float value) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putFloat(key, value).commit();
    }

    public void save(String key, Long value) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putLong(key, value).commit();
    }

    public void save(String key, Integer value) {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().putInt(key, value).commit();
    }

    public void clear() {
        SharedPreferences sp = getSharedPreferences();
        sp.edit().clear().commit();
    }

    public void clear(String key) {
        SharedPreferences sp = getSharedPreferences();
        // Stores an empty string instead of deleting the key, so contains(key) stays true and
        // getString returns "" rather than the caller's default.
        sp.edit().putString(key, "").commit();
    }

    public void remove(String key) {
        SharedPreferences sp = getSharedPreferences();
        // After removal, the getters fall back to their defaults and getObject returns null.
        sp.edit().remove(key).commit();
    }

    public int getInt(String key) {
        return getInt(key, 0);
    }

    public int getInt(String key, int defaut) {
        SharedPreferences sp = getSharedPreferences();
        return sp.getInt(key, defaut);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaut) {
        SharedPreferences sp = getSharedPreferences();
        return sp.getString(key, defaut);
    }

    public float getFloat(String key) {
        // The int literal 0 widens to 0f, matching the zero defaults of getInt and getLong.
        return getFloat(key, 0);
    }

    public float getFloat(String key, float defaut) {
        SharedPreferences sp = getSharedPreferences();
        return sp.getFloat(key, defaut);
    }

    public boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaut) {
        SharedPreferences sp = getSharedPreferences();
        return sp.getBoolean(key, defaut);
    }

    public long getLong(String key) {
        return getLong(key, 0);
    }

    public long getLong(String key, long defaut) {
        SharedPreferences sp = getSharedPreferences();
        return sp.getLong(key, defaut);
    }

    @SuppressLint("NewApi")
    public boolean saveObject(String key, Object object) {
        SharedPreferences sp = getSharedPreferences();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(baos);
            out.writeObject(object);
            String value = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            return sp.edit().putString(key, value).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                if (baos != null) {
                    baos.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    @SuppressLint("NewApi")
    public <T> T getObject(String key, Class<T> clz) {
        T t = null;
        SharedPreferences sp = getSharedPreferences();
        // A missing key skips decoding, leaving t null.
        if (sp.contains(key)) {
            // Decodes with the same DEFAULT flags that saveObject used, recovering the serialized
            // bytes.
            byte[] buffer = Base64.decode(sp.getString(key, null), Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(buffer);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                t = (T) ois.readObject();
            } catch (StreamCorruptedException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } finally {
                try {
                    if (bais != null) {
                        bais.close();
                    }
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // Null when the key is absent or when reading the stream or resolving the class failed.
        return t;
    }
}
