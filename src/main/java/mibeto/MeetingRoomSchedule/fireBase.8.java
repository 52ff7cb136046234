package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import mibeto.roomdisplay.powerbutton.AppContext;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Activity that fetches the room images and records, in picsDownloadedForDeviceInfoChanged, when
 * all three have been handled.
 */
public class fireBase extends Activity {

   /**
    * Set to true only when the last of the three image requests finishes, whatever its outcome;
    * nothing here sets it back to false.
    */
   private boolean picsDownloadedForDeviceInfoChanged = false;

   /**
    * Downloads the background, logo and top header images from Firebase storage,
    * saves them to local storage and records their paths in shared preferences.
    */
   private void downloadImagesFromTheStorageRestApi(String enteredEmail,
            String sharedSecretKey, String backGroundImage, String companyLogo,
            String topHeaderInfoPictureString, SharedPreferences.Editor editorToUse,
            boolean downloadImagesForSingleRoomOnly, String forRoomID, Context contextToUse){

        enteredEmail.replace("@","%40");

        String urlBackgroundImage;

        // Storage object paths are one URL segment, so folder separators are sent as %2F, and
        // alt=media asks for the file bytes. For example, room "r1" and "Background_Image.png"
        // give ".../o/images%2Fr1%2FBackground_Image.png?alt=media".
        if(downloadImagesForSingleRoomOnly){
            urlBackgroundImage = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + forRoomID + "%2F" + backGroundImage + "?alt=media";
        }else {
            // An empty key drops the key segment. The local folder below follows the same rule.
            if(sharedSecretKey.equalsIgnoreCase("")){
                urlBackgroundImage = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + enteredEmail + "%2F" + forRoomID + "%2F" + backGroundImage + "?alt=media";
            }else{
                urlBackgroundImage = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + enteredEmail + "%2F" + sharedSecretKey + "%2F"+ forRoomID + "%2F" + backGroundImage + "?alt=media";
            }
        }

        final String backGroundImageFinal = backGroundImage;
        // One-element arrays let the anonymous listeners change these flags, since captured locals
        // must be effectively final. Each request sets only its own flag and then checks the other
        // two, because the three responses can arrive in any order.
        final boolean[] backGroundDownloadFinished = {false};
        final boolean[] logoDownloadFinished = {false};
        final boolean[] topHeaderInfoDownloadFinished = {false};
        final String sharedSecretKeyFinal = sharedSecretKey;
        final Context contextFinal = contextToUse;

        Log.d("volleyLib", "started");

        RequestQueue requestQueue;
        // All three requests share the app-wide queue from AppContext.
        requestQueue = AppContext.getInstance().getRequestQueue();

        // Width and height 0 ask Volley for no downscaling, and a null config uses the default
        // bitmap config.
        ImageRequest imgRequest = new ImageRequest(urlBackgroundImage, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {

                try{

                    Log.d("volleyLib", bitmap.toString());

                    // The match ignores case. For any other name the bitmap is dropped and
                    // backGroundDownloadFinished stays false, so the completion field is not set
                    // by this call.
                    if(backGroundImageFinal.equalsIgnoreCase("Background_Image.png")) {

                        String path = "";

                        if(bitmap != null) {

                            Log.d("volleyLib", "Background_Image");

                            String state;
                            File wallpaperDirectory = null;
                            File wallpaper = null;
                            FileOutputStream fOut;

                            // Below API 29 the shared external storage root is used and must be
                            // mounted. From 29 on, the app-specific documents folder is used
                            // instead.
                            if (Build.VERSION.SDK_INT < 29){
                                state = Environment.getExternalStorageState();
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    File externalStorageDir = Environment.getExternalStorageDirectory();

                                    // Each non-empty key gets its own subfolder, so images for
                                    // different keys do not overwrite each other.
                                    if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                                    }else{
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                    }

                                    // The folder and an empty file are created on first use. Later
                                    // runs reuse the same file and overwrite its contents.
                                    if (!wallpaperDirectory.exists()) {
                                        wallpaperDirectory.mkdirs();
                                        wallpaper = new File(wallpaperDirectory, "Background_Image.png");

                                        wallpaper.createNewFile();

                                    } else {
                                        wallpaper = new File(wallpaperDirectory, "Background_Image.png");
                                    }
                                }else{
                                    // Without mounted storage no file is written, and the
                                    // background counts as handled.
                                    backGroundDownloadFinished[0] = true;
                                    if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                        picsDownloadedForDeviceInfoChanged = true;
                                    }
                                }
                            }else{

                                if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                                }else{
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                }

                                if (!wallpaperDirectory.exists()) {
                                    wallpaperDirectory.mkdirs();
                                    wallpaper = new File(wallpaperDirectory, "Background_Image.png");

                                    wallpaper.createNewFile();

                                }else{
                                    wallpaper = new File(wallpaperDirectory, "Background_Image.png");
                                }
                            }

                            fOut = new FileOutputStream(wallpaper);

                            // The data is JPEG-encoded at quality 100, while the file keeps the
                            // .png name that is stored as the path below.
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.flush();
                            fOut.close();

                            // This path points at the file just written. It is stored under
                            // "filepath" so other screens can load the background.
                            path = wallpaperDirectory + "/Background_Image.png";

                            editorToUse.putString("filepath", path);
                            editorToUse.apply();

                            // The flag is marked only after the path is queued for saving. apply()
                            // writes the preferences asynchronously.
                            backGroundDownloadFinished[0] = true;
                            if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }else{

                            // A null bitmap still counts as finished, so the other two images are
                            // not held waiting.
                            backGroundDownloadFinished[0] = true;
                            if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }
                    }

                }catch(Exception e){
                    Log.d("volleyLib", e.toString());
                    e.printStackTrace();

                    // Any exception while saving marks this image finished, so one failed write
                    // cannot block the completion field.
                    backGroundDownloadFinished[0] = true;
                    if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }

        }, 0, 0, null, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.d("volleyLib", error.toString());

                // Network errors and timeouts also count as finished. The image is then simply
                // absent, and any earlier stored path is left unchanged.
                backGroundDownloadFinished[0] = true;
                if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                    picsDownloadedForDeviceInfoChanged = true;
                }
            }
        });

        String urlLogo;

        if(downloadImagesForSingleRoomOnly){
            urlLogo = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + forRoomID + "%2F" + companyLogo + "?alt=media";
        }else {
            if(sharedSecretKey.equalsIgnoreCase("")){
                urlLogo = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + enteredEmail + "%2F" + forRoomID + "%2F" + companyLogo + "?alt=media";
            }else{
                urlLogo = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + enteredEmail + "%2F" + sharedSecretKey + "%2F"+ forRoomID + "%2F" + companyLogo + "?alt=media";
            }
        }

        final String companyLogoFinal = companyLogo;

        // The logo request mirrors the background request; it differs only in its file name, the
        // preference key "filepath2" and logoDownloadFinished.
        ImageRequest imgRequest2 = new ImageRequest(urlLogo, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {

                try {

                    Log.d("volleyLib", bitmap.toString());

                    // A name that does not match leaves logoDownloadFinished false.
                    if (companyLogoFinal.equalsIgnoreCase("Company_Logo.png")) {

                        String path = "";

                        if(bitmap != null) {

                            Log.d("volleyLib", "Company_Logo");

                            String state;
                            File wallpaperDirectory = null;
                            File wallpaper = null;
                            FileOutputStream fOut;

                            if (Build.VERSION.SDK_INT < 29){
                                state = Environment.getExternalStorageState();
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    File externalStorageDir = Environment.getExternalStorageDirectory();

                                    if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                                    }else{
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                    }

                                    if (!wallpaperDirectory.exists()) {
                                        wallpaperDirectory.mkdirs();
                                        wallpaper = new File(wallpaperDirectory, "Company_Logo.png");

                                        wallpaper.createNewFile();

                                    } else {
                                        wallpaper = new File(wallpaperDirectory, "Company_Logo.png");
                                    }
                                }else{
                                    logoDownloadFinished[0] = true;
                                    if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                        picsDownloadedForDeviceInfoChanged = true;
                                    }
                                }
                            }else{

                                if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                                }else{
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                }

                                if (!wallpaperDirectory.exists()) {
                                    wallpaperDirectory.mkdirs();
                                    wallpaper = new File(wallpaperDirectory, "Company_Logo.png");

                                    wallpaper.createNewFile();

                                }else{
                                    wallpaper = new File(wallpaperDirectory, "Company_Logo.png");
                                }
                            }

                            fOut = new FileOutputStream(wallpaper);

                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.flush();
                            fOut.close();

                            path = wallpaperDirectory + "/Company_Logo.png";

                            // Other screens read the logo path from "filepath2".
                            editorToUse.putString("filepath2", path);
                            editorToUse.apply();

                            logoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }else{

                            logoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }

                    }

                }catch(Exception e){
                    Log.d("volleyLib", e.toString());
                    e.printStackTrace();

                    logoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }

        }, 0, 0, null, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.d("volleyLib", error.toString());

                logoDownloadFinished[0] = true;
                if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                    picsDownloadedForDeviceInfoChanged = true;
                }
            }
        });

        String urlTopHeaderInfo;

        if(downloadImagesForSingleRoomOnly){
            urlTopHeaderInfo = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + forRoomID + "%2F" + topHeaderInfoPictureString + "?alt=media";
        }else {
            if(sharedSecretKey.equalsIgnoreCase("")){
                urlTopHeaderInfo = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + enteredEmail + "%2F" + forRoomID + "%2F" + topHeaderInfoPictureString + "?alt=media";
            }else{
                urlTopHeaderInfo = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/images%2F" + enteredEmail + "%2F" + sharedSecretKey + "%2F"+ forRoomID + "%2F" + topHeaderInfoPictureString + "?alt=media";
            }
        }

        final String topHeaderInfoPictureStringFinal = topHeaderInfoPictureString;

        // The header picture request mirrors the others, using the preference key
        // "topHeaderInfoPicture" and topHeaderInfoDownloadFinished.
        ImageRequest imgRequest3 = new ImageRequest(urlTopHeaderInfo, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {

                try {
                    Log.d("volleyLib", bitmap.toString());

                    // A name that does not match leaves topHeaderInfoDownloadFinished false.
                    if (topHeaderInfoPictureStringFinal.equalsIgnoreCase("Top_Header_Info_Picture.png")) {

                        String path = "";

                        if(bitmap != null) {

                            Log.d("volleyLib", "Top_Header_Info_Picture");

                            String state;
                            File wallpaperDirectory = null;
                            File wallpaper = null;
                            FileOutputStream fOut;

                            if (Build.VERSION.SDK_INT < 29){
                                state = Environment.getExternalStorageState();
                                if (Environment.MEDIA_MOUNTED.equals(state)) {
                                    File externalStorageDir = Environment.getExternalStorageDirectory();

                                    if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                                    }else{
                                        wallpaperDirectory = new File(externalStorageDir.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                    }

                                    if (!wallpaperDirectory.exists()) {
                                        wallpaperDirectory.mkdirs();
                                        wallpaper = new File(wallpaperDirectory, "Top_Header_Info_Picture.png");

                                        wallpaper.createNewFile();

                                    } else {
                                        wallpaper = new File(wallpaperDirectory, "Top_Header_Info_Picture.png");
                                    }
                                }else{
                                    topHeaderInfoDownloadFinished[0] = true;
                                    if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                                        picsDownloadedForDeviceInfoChanged = true;
                                    }
                                }
                            }else{

                                if(sharedSecretKeyFinal.equalsIgnoreCase("")) {
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                                }else{
                                    wallpaperDirectory = new File(contextFinal.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/"+sharedSecretKeyFinal);
                                }

                                if (!wallpaperDirectory.exists()) {
                                    wallpaperDirectory.mkdirs();
                                    wallpaper = new File(wallpaperDirectory, "Top_Header_Info_Picture.png");

                                    wallpaper.createNewFile();

                                }else{
                                    wallpaper = new File(wallpaperDirectory, "Top_Header_Info_Picture.png");
                                }
                            }

                            fOut = new FileOutputStream(wallpaper);

                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
                            fOut.flush();
                            fOut.close();

                            path = wallpaperDirectory + "/Top_Header_Info_Picture.png";

                            // Other screens read the header picture path from
                            // "topHeaderInfoPicture".
                            editorToUse.putString("topHeaderInfoPicture", path);
                            editorToUse.apply();

                            topHeaderInfoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }else{

                            topHeaderInfoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                                picsDownloadedForDeviceInfoChanged = true;
                            }
                        }

                    }

                }catch(Exception e){
                    Log.d("volleyLib", e.toString());
                    e.printStackTrace();

                    topHeaderInfoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }

        }, 0, 0, null, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.d("volleyLib", error.toString());

                topHeaderInfoDownloadFinished[0] = true;
                if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                    picsDownloadedForDeviceInfoChanged = true;
                }
            }
        });

        // Each request gets a 5000 ms timeout, 0 retries and a backoff multiplier of 1. That makes
        // one attempt per image, and a slow server fails it after about 5 s.
        imgRequest.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1f));

        // All three requests are built before any is queued, so every listener sees all three
        // flags. Once queued, they may complete in any order.
        requestQueue.add(imgRequest);

        imgRequest2.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1f));

        requestQueue.add(imgRequest2);

        imgRequest3.setRetryPolicy(new DefaultRetryPolicy(
                5000,
                0,
                1f));

        requestQueue.add(imgRequest3);
    }

}
