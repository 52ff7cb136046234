package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.ImageRequest;
import mibeto.roomdisplay.powerbutton.AppContext;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class Admin_Settings extends Activity {

    /**
     * The activity itself, used as the context for toasts raised inside the listeners.
     */
    Context context = Admin_Settings.this;

    // Downloads the background, company logo and top header images and stores them locally;
    // the status dialog is closed once all three downloads have finished or failed.
    private void downloadImagesFromTheStorageRestApi(String path, String propertyFolder){
        // Single-element arrays let the anonymous listeners below set these flags, since captured
        // locals must be effectively final. Each of the three downloads sets its own flag on every
        // exit path, then checks the other two, so whichever finishes last closes the status
        // dialog. A new exit path that skips its flag leaves the dialog open.
        final boolean[] backGroundDownloadFinished = {false};
        final boolean[] logoDownloadFinished = {false};
        final boolean[] topHeaderInfoDownloadFinished = {false};

        // The device id is the last folder level in all three URLs, so each device fetches its own
        // images.
        String deviceIdString = AppContext.getInstance().getDeviceIdString();

        path.replace("@", "%40");
        // The Storage REST object name is URL-encoded, with %2F as the folder separator. For path
        // "a", propertyFolder "b" and device id "c", this names the object
        // images/a/b/c/Background_Image.png. alt=media returns the file bytes rather than its
        // metadata.
        String url = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_STORAGE_BUCKET/o/images%2F"+path+"%2F" + propertyFolder +"%2F"+deviceIdString+ "%2FBackground_Image.png?alt=media";
        String urlBackground = url;
        Log.d("volleyLib","started");

        // One editor is shared by the three callbacks. Each apply() writes the keys put so far, so
        // every saved path ends up stored whichever download finishes first.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferenceFile",MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        RequestQueue volleyRequestQueue = AppContext.getInstance().getRequestQueue();
        // The two zeros for max width and height tell Volley not to scale the decoded bitmap, so
        // the image is kept at full size.
        ImageRequest imageRequestBackground = new ImageRequest(urlBackground, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                try{
                    Log.d("volleyLib",bitmap.toString());
                    Log.d("volleyLib", "Background_Image");
                    File file = null;
                    OutputStream fos = null;
                    // This local shadows the method's path parameter. Inside the listener, path
                    // means the local storage directory, not the remote folder.
                    String path = "";

                    // Below API 29 the image goes to a folder under the shared external storage
                    // root, and only when that storage is mounted. From API 29 on it goes under
                    // the app-specific Documents directory.
                    if(android.os.Build.VERSION.SDK_INT<29){
                        String state = Environment.getExternalStorageState();
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            File file2 = Environment.getExternalStorageDirectory();
                            File dir = new File (file2.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + propertyFolder);
                            path = dir.toString();
                            if(!dir.exists()) {
                                dir.mkdirs();
                                file = new File(dir, "Background_Image.png");
                                file.createNewFile();
                            }
                            else{
                                file = new File(dir, "Background_Image.png");
                            }
                        }else{
                            backGroundDownloadFinished[0] = true;
                            if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                closeStatusDialog();
                            }
                        }
                    }else{
                        String pathCompanyLogoNew = (getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)) + "/APP_DATA_Meeting_Room_Schedule/"+propertyFolder;
                        File dir =new File(pathCompanyLogoNew);
                        path = dir.toString();
                        if(!dir.exists()) {
                            dir.mkdirs();
                            file = new File(dir, "Background_Image.png");
                            file.createNewFile();
                        }
                        else{
                            file = new File(dir, "Background_Image.png");
                        }
                    }
                    // FileOutputStream creates the file if needed and truncates an existing one,
                    // so a new download replaces the previous image.
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // Stores the full local file path, e.g.
                    // <dir>/APP_DATA_Meeting_Room_Schedule/<propertyFolder>/Background_Image.png.
                    // Code that reads this image back looks it up by this key.
                    editor.putString("filepath",path + "/Background_Image.png");
                    editor.apply();
                    backGroundDownloadFinished[0] = true;
                    if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }catch (Exception e){
                    Log.d("volleyLib",e.toString());
                    e.printStackTrace();
                    // Only a missing background is reported to the user. Logo and header failures
                    // are logged without a toast.
                    Toast.makeText(context, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();
                    backGroundDownloadFinished[0] = true;
                    if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("volleyLib", error.toString());
                Toast.makeText(context, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();
                backGroundDownloadFinished[0] = true;
                if(logoDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                    closeStatusDialog();
                }
            }
        });

        // Same remote folder as the background, differing only in file name.
        String urlForLogo = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_STORAGE_BUCKET/o/images%2F"+path+"%2F" + propertyFolder +"%2F"+deviceIdString+ "%2FCompany_Logo.png?alt=media";

        ImageRequest imageRequestCompanyLogo = new ImageRequest(urlForLogo, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                try{
                    Log.d("volleyLib",bitmap.toString());
                    Log.d("volleyLib", "Company_Logo");
                    File file = null;
                    OutputStream fos = null;
                    String path = "";

                    if(android.os.Build.VERSION.SDK_INT<29){
                        String state = Environment.getExternalStorageState();
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            File file2 = Environment.getExternalStorageDirectory();
                            File dir = new File (file2.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + propertyFolder);
                            path = dir.toString();
                            if(!dir.exists()) {
                                dir.mkdirs();
                                file = new File(dir, "Company_Logo.png");
                                file.createNewFile();
                            }
                            else{
                                file = new File(dir, "Company_Logo.png");
                            }
                        }else{
                            logoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                                closeStatusDialog();
                            }
                        }
                    }else{
                        String pathCompanyLogoNew = (getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)) + "/APP_DATA_Meeting_Room_Schedule/"+propertyFolder;
                        File dir =new File(pathCompanyLogoNew);
                        path = dir.toString();
                        if(!dir.exists()) {
                            dir.mkdirs();
                            file = new File(dir, "Company_Logo.png");
                            file.createNewFile();
                        }
                        else{
                            file = new File(dir, "Company_Logo.png");
                        }
                    }
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // The logo path is stored under its own key so it does not replace the
                    // background path.
                    editor.putString("filepath2",path + "/Company_Logo.png");
                    editor.apply();
                    logoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }catch (Exception e){
                    Log.d("volleyLib",e.toString());
                    e.printStackTrace();
                    logoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("volleyLib", error.toString());
                logoDownloadFinished[0] = true;
                if(backGroundDownloadFinished[0] && topHeaderInfoDownloadFinished[0]){
                    closeStatusDialog();
                }
            }
        });


        // Same remote folder as the other two images, differing only in file name.
        String urlForTopHeaderInfoPicture = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_STORAGE_BUCKET/o/images%2F"+path+"%2F" + propertyFolder +"%2F"+deviceIdString+ "%2FTop_Header_Info_Picture.png?alt=media";
        ImageRequest imageRequestTopHeaderInfoPicture = new ImageRequest(urlForTopHeaderInfoPicture, new Response.Listener<Bitmap>() {
            @Override
            public void onResponse(Bitmap bitmap) {
                try{
                    Log.d("volleyLib",bitmap.toString());
                    Log.d("volleyLib", "Top_Header_Info_Picture");
                    File file = null;
                    OutputStream fos = null;
                    String path = "";

                    if(android.os.Build.VERSION.SDK_INT<29){
                        String state = Environment.getExternalStorageState();
                        if (Environment.MEDIA_MOUNTED.equals(state)) {
                            File file2 = Environment.getExternalStorageDirectory();
                            File dir = new File (file2.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + propertyFolder);
                            path = dir.toString();
                            if(!dir.exists()) {
                                dir.mkdirs();
                                file = new File(dir, "Top_Header_Info_Picture.png");
                                file.createNewFile();
                            }
                            else{
                                file = new File(dir, "Top_Header_Info_Picture.png");
                            }
                        }else{
                            topHeaderInfoDownloadFinished[0] = true;
                            if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                                closeStatusDialog();
                            }
                        }
                    }else{
                        String pathCompanyLogoNew = (getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS)) + "/APP_DATA_Meeting_Room_Schedule/"+propertyFolder;
                        File dir =new File(pathCompanyLogoNew);
                        path = dir.toString();
                        if(!dir.exists()) {
                            dir.mkdirs();
                            file = new File(dir, "Top_Header_Info_Picture.png");
                            file.createNewFile();
                        }
                        else{
                            file = new File(dir, "Top_Header_Info_Picture.png");
                        }
                    }
                    fos = new FileOutputStream(file);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                    // The header picture path is stored under its own key, separate from the
                    // background and logo entries.
                    editor.putString("topHeaderInfoPicture",path + "/Top_Header_Info_Picture.png");
                    editor.apply();
                    topHeaderInfoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }catch (Exception e){
                    Log.d("volleyLib",e.toString());
                    e.printStackTrace();
                    topHeaderInfoDownloadFinished[0] = true;
                    if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                        closeStatusDialog();
                    }
                }
            }
        }, 0, 0, null, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("volleyLib", error.toString());
                topHeaderInfoDownloadFinished[0] = true;
                if(backGroundDownloadFinished[0] && logoDownloadFinished[0]){
                    closeStatusDialog();
                }
            }
        });
        // Each request gets a 5000 ms timeout, zero retries and a backoff multiplier of 1, so one
        // slow or failed attempt goes straight to the error listener. The three requests are
        // queued together and may complete in any order.
        imageRequestBackground.setRetryPolicy(new DefaultRetryPolicy(5000, 0,1f));
        volleyRequestQueue.add(imageRequestBackground);
        imageRequestCompanyLogo.setRetryPolicy(new DefaultRetryPolicy(5000, 0,1f));
        volleyRequestQueue.add(imageRequestCompanyLogo);
        imageRequestTopHeaderInfoPicture.setRetryPolicy(new DefaultRetryPolicy(5000, 0,1f));
        volleyRequestQueue.add(imageRequestTopHeaderInfoPicture);
    }
}
