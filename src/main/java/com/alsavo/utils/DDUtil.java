/*
 * Static helpers: reformatting ISO 8601 times, checking that an asset exists, MD5 hex digests, and
 * starting the dialer, mail and SMS apps with given fields.
 */
package com.alsavo.utils;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.alsavo.ui.context.DDUIApplication;

import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.time.OffsetDateTime;
import java.util.Date;
import java.util.Locale;

public class DDUtil {

    /**
     * ISO8601时间转成指定格式
     */
    public static String converIso8601Time(String pattern, String iso8601) {
        // 偏移量"+0800"补成"+08:00"，秒的小数部分照读
        OffsetDateTime time = OffsetDateTime.parse(iso8601.replaceFirst("([+-]\\d\\d)(\\d\\d)$", "$1:$2"));
        // OffsetDateTime needs API level 26. Input without an offset throws
        // DateTimeParseException. The output uses the device's default time zone, not the input's
        // offset.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(Date.from(time.toInstant()));
    }

    public static boolean isAssetsFileExits(String fileName) {
        try {
            // Opening the asset is the existence test. Any IOException, including a missing file,
            // gives false, and the stream is closed when it opens.
            InputStream in = DDUIApplication.getContext().getAssets().open(fileName);
            in.close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static String md5(String text) {
        try {
            // getBytes uses the platform default charset, so non-ASCII input hashes by that
            // encoding.
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes());
            // BigInteger drops leading zero bytes; %032x pads the value back to 32 hex digits.
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void makeCall(Activity activity, String tel) {
        // ACTION_DIAL only fills in the dialer; no call is placed and no call permission is
        // needed.
        activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
    }

    public static void sendEmail(Activity activity, String mail, String subject, String body) {
        // startActivity throws ActivityNotFoundException when no installed app handles the mailto
        // or smsto intent.
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + mail))
                .putExtra(Intent.EXTRA_SUBJECT, subject).putExtra(Intent.EXTRA_TEXT, body));
    }

    public static void sendMessage(Activity activity, String tel, String body) {
        activity.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:" + tel)).putExtra("sms_body", body));
    }
}
