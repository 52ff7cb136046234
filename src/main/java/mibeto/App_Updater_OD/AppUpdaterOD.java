/*
 * Downloads an application update APK through the system DownloadManager and, when a download
 * completes, hands the file to the package installer if it is signed like the running app.
 * installUpdate enqueues the download to a fixed path in external storage and registers a
 * completion receiver. The receiver calls hasSameSignerAsApp on the downloaded file before it
 * builds the install intent, and unregisters itself after starting the installer or after a failed
 * signer check. The signer check requires this app's package name and compares the full set of
 * signing certificates.
 */
package mibeto.App_Updater_OD;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import androidx.core.content.FileProvider;

import mibeto.MeetingRoomSchedule.R;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

public class AppUpdaterOD {

    /**
     * Returns true only when the archive declares this app's package name and its set of
     * signatures equals the installed package's set. An unreadable archive, missing signatures or
     * any exception gives false. Comparing sets means the order of certificates does not matter.
     */
    private static boolean hasSameSignerAsApp(Context context, File apk) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apk.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || !context.getPackageName().equals(archive.packageName)) {
                return false;
            }
            // Reads the running app's own signatures as the reference set.
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            if (installed.signatures == null || installed.signatures.length == 0) {
                return false;
            }
            return new HashSet<>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            return false;
        }
    }

    public void installUpdate(final Context context) {
        try {
            // The update URL comes from a string resource.
            Uri uri = Uri.parse(context.getString(R.string.appUpdateUrl));
            DownloadManager.Request request = new DownloadManager.Request(uri);
            request.setDescription("Meeting room schedule update");

            final DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);

            // The download always goes to MeetingRoomSchedule/MeetingRoomSchedule.apk under the
            // external storage root, and the receiver reads from that same path.
            final String destination = Environment.getExternalStorageDirectory().getAbsolutePath() + "/MeetingRoomSchedule/";
            String fileName = destination + "MeetingRoomSchedule.apk";

            uri = Uri.parse("file://" + fileName);

            final File file = new File(fileName);
            // Deletes an APK left by an earlier run, so a stale file is not sitting at the path
            // that the receiver checks and installs.
            if (file.exists()) {
                file.delete();
            }

            request.setDestinationUri(uri);

            //set the download request
            final long downloadId = manager.enqueue(request);


            // The context is captured as a final local so the anonymous receiver can use it for
            // the check, the installer start and unregistering.
            final Context applicationContext = context;
            //set BroadcastReceiver to install app when update is downloaded successfully
            BroadcastReceiver onComplete = new BroadcastReceiver() {
                public void onReceive(Context ctxt, Intent intent) {
                    Log.d("filedownload", "downloaded");

                    try {
                        // On a signer mismatch, the receiver unregisters and returns without
                        // starting the installer.
                        if (!hasSameSignerAsApp(applicationContext, file)) {
                            Log.d("filedownload", "downloaded file does not match the app signature");
                            applicationContext.unregisterReceiver(this);
                            return;
                        }
                        String mimeType = manager.getMimeTypeForDownloadedFile(downloadId);
                        Intent install = new Intent(Intent.ACTION_VIEW);

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            Uri apkURI = FileProvider.getUriForFile(applicationContext,
                                    applicationContext.getPackageName() + ".provider", file);
                            install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.setDataAndType(apkURI, mimeType);
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            applicationContext.startActivity(install);
                        } else {
                            Uri apkURI = Uri.fromFile(file);
                            install.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            install.setDataAndType(apkURI, mimeType);
                            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            applicationContext.startActivity(install);
                        }
                        // Unregistering after the installer starts stops later completion
                        // broadcasts from opening it again. If an exception is thrown before this
                        // line, the receiver stays registered.
                        applicationContext.unregisterReceiver(this);
                    } catch (Exception ex) {
                        Log.d("filedownload", "downloaded Exception : " + ex.toString());
                    }

                }
            };
            //register receiver for when .apk download is complete
            context.registerReceiver(onComplete, new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        } catch (Exception ex) {
            Log.d("filedownload", "downloaded Exception : " + ex.toString());
        }
    }
}
