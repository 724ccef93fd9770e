/*
 * Works out the app's channel string and stores it in channel, trying three sources in turn.
 * readChannel first checks ChannelHelper.cachedChannel. If that is null, it reads the installed
 * APK's signing-block id-value map and takes the entry under one fixed id, then falls back to the
 * channel in the zip comment, and caches whatever it found, null included. If the cached result is
 * empty, it reads the QUDAO manifest meta-data entry instead. getChannel only returns what the
 * last readChannel stored, so readChannel must run first.
 */
package app.reward.ui;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.vasdolly.common.verify.ApkSignatureSchemeV2Verifier.SignatureNotFoundException;

import app.base.kit.channel.ChannelHelper;
import app.lang.text.util.StringHelper;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;

/**
 * @Description: 渠道号读取驱动类
 */
public class ChannelReader {
    public static final ChannelReader instance = new ChannelReader();
    public boolean loaded;
    /**
     * Stays null until readChannel runs, and can stay null when no source yields a value.
     */
    public String channel = null;

    public String getChannel() {
        return channel;
    }

    /**
     * Does blocking file reads of the APK on the caller's thread. A cached empty string skips
     * those reads but still leads to the meta-data fallback further down.
     */
    public void readChannel(Context context) {
        Context applicationContext = context.getApplicationContext();
        String cached = ChannelHelper.cachedChannel;
        String qudao = null;
        // Only a null cache triggers the APK reads, and a failed read caches null, so the next
        // call tries again.
        if (cached == null) {
            String sourceDir;
            try {
                // sourceDir is the path of the installed base APK file that both readers open.
                ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
                if (applicationInfo != null) {
                    sourceDir = applicationInfo.sourceDir;
                } else {
                    sourceDir = null;
                }
            } catch (Throwable e) {
                e.printStackTrace();
                sourceDir = null;
            }
            File apkFile = new File(sourceDir);
            System.out.println(StringHelper.newBuilder("try to read channel info from apk : ")
                    .append(apkFile.getAbsolutePath()).toString());
            String channelValue;
            if (apkFile.exists() && apkFile.isFile()) {
                byte[] bytes;
                if (apkFile.exists() && apkFile.isFile()) {
                    ByteBuffer buffer;
                    if (apkFile.exists() && apkFile.isFile()) {
                        Map<Integer, ByteBuffer> idValueMap;
                        if (apkFile.exists() && apkFile.isFile()) {
                            try {
                                // findApkSigningBlock locates the signing block and readIdValueMap
                                // splits it into id-to-buffer entries; an APK without that block
                                // ends in SignatureNotFoundException and leaves the map null.
                                idValueMap = ChannelHelper.readIdValueMap(
                                        ChannelHelper.findApkSigningBlock(apkFile));
                            } catch (IOException e) {
                                e.printStackTrace();
                                idValueMap = null;
                            } catch (SignatureNotFoundException e) {
                                System.out.println(StringHelper.newBuilder("APK : ").append(apkFile.getAbsolutePath())
                                        .append(" not have apk signature block").toString());
                                idValueMap = null;
                            }
                        } else {
                            idValueMap = null;
                        }
                        System.out.println(StringHelper.newBuilder("getByteBufferValueById , destApk ")
                                .append(apkFile.getAbsolutePath()).append(" IdValueMap = ").append(idValueMap)
                                .toString());
                        if (idValueMap != null) {
                            // Only the entry under this fixed id is taken as the channel payload;
                            // a missing id gives a null buffer.
                            buffer = idValueMap.get(-2012129793);
                        } else {
                            buffer = null;
                        }
                    } else {
                        buffer = null;
                    }
                    System.out.println("getByteValueById , id = -2012129793 , value = " + buffer);
                    if (buffer != null) {
                        // Copies just the remaining bytes out of the backing array, shifted by
                        // arrayOffset; for example arrayOffset 0, position 8 and limit 14 copy
                        // bytes 8 to 13, six bytes in all.
                        bytes = Arrays.copyOfRange(buffer.array(), buffer.position() + buffer.arrayOffset(),
                                buffer.limit() + buffer.arrayOffset());
                    } else {
                        bytes = null;
                    }
                } else {
                    bytes = null;
                }
                try {
                    // A zero-length payload counts as missing, so the zip comment fallback below
                    // still runs.
                    if (bytes != null && bytes.length > 0) {
                        channelValue = new String(bytes, "UTF-8");
                    } else {
                        channelValue = null;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    channelValue = null;
                }
            } else {
                channelValue = null;
            }
            Log.i("ChannelReaderUtil", "getChannelByV2 , channel = " + channelValue);
            // The zip comment is read only when the signing-block read produced nothing.
            if (channelValue == null) {
                String commentSourceDir;
                try {
                    ApplicationInfo applicationInfo = applicationContext.getApplicationInfo();
                    if (applicationInfo != null) {
                        commentSourceDir = applicationInfo.sourceDir;
                    } else {
                        commentSourceDir = null;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                    commentSourceDir = null;
                }
                File commentApkFile = new File(commentSourceDir);
                try {
                    // Any exception from the comment read is swallowed and counted as no channel.
                    channelValue = ChannelHelper.readChannelFromComment(commentApkFile);
                } catch (Exception e) {
                    System.out.println(StringHelper.newBuilder("APK : ").append(commentApkFile.getAbsolutePath())
                            .append(" not have channel info from Zip Comment").toString());
                    channelValue = null;
                }
                Log.i("ChannelReaderUtil", "getChannelByV1 , channel = " + channelValue);
            }
            // Cached even when null, so a later call repeats the APK reads instead of keeping the
            // miss.
            ChannelHelper.cachedChannel = channelValue;
        }
        String savedChannel = ChannelHelper.cachedChannel;
        StringBuilder builder;
        String prefix;
        // Empty covers both null and "", and both fall back to the manifest meta-data.
        if (TextUtils.isEmpty(savedChannel)) {
            ApplicationInfo appinfo;
            try {
                // GET_META_DATA is needed for metaData to be filled in; without the flag the
                // bundle comes back null.
                appinfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                appinfo = null;
            }
            if (appinfo != null) {
                Bundle metaData = appinfo.metaData;
                if (metaData != null) {
                    String value = metaData.getString("QUDAO");
                    if (value != null) {
                        // Drops the first two characters of the stored value, so "ab1001" becomes
                        // "1001"; this result is kept in channel only and is never written to the
                        // cache.
                        qudao = value.substring(2);
                    }
                }
            }
            // Null when the package lookup, the bundle or the QUDAO key is missing.
            this.channel = qudao;
            builder = new StringBuilder();
            prefix = "init: qudao: ";
        } else {
            this.channel = savedChannel;
            builder = new StringBuilder();
            prefix = "init: channel: ";
        }
        // The prefix shows which source won: "qudao" for the meta-data fallback, "channel" for the
        // APK or cache.
        Log.d("WalkSettings", builder.append(prefix).append(this.channel).toString());
    }
}
