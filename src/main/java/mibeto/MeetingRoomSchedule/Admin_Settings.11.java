package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.StorageTask;
import mibeto.roomdisplay.powerbutton.AppContext;
import java.io.File;

/**
 * Activity that fetches this tablet's display images from Firebase Storage and records where each
 * local copy lives in the "MyPreferenceFile" preferences.
 */
public class Admin_Settings extends Activity {

    ProgressDialog statusDialog;

    Context context = this;

    /**
     * Downloads three images from images/<downloadFolder>/<fireBaseNode>/<device id>/ into a local
     * folder named after fireBaseNode. For example, downloadFolder "a", node "b" and id "x" give
     * images/a/b/x/Background_Image.png. On success the local path is saved under "filepath",
     * "filepath2" or "topHeaderInfoPicture".
     */
    private void downloadImagesFromTheStorage(String downloadFolder, String fireBaseNode) {

        File dir = null;

        // shared with the callbacks; the status dialog closes once all three downloads are finished
        boolean[] downloadFinishedBGImage = {false};
        // One-element arrays are used because the listeners can capture only effectively final
        // locals, while the array element itself stays writable.
        boolean[] downloadFinishedLogoImage = {false};
        boolean[] downloadFinishedHeaderImage = {false};

        // One editor is shared by all three success listeners, and each one writes and saves only
        // its own key.
        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        try {

            // The device id puts each tablet's images in its own storage folder.
            String Id_Tablet = AppContext.getInstance().getDeviceIdString();

            StorageReference storageRefBG = FirebaseStorage.getInstance().getReference().child("images/" + downloadFolder + "/" + fireBaseNode + "/" + Id_Tablet + "/" + "Background_Image.png");

            File mypath = null;

            // Code, um das Image von der FireBase-Datenbank zu bekommen
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // android 10
                // Before Android 10 the file goes under the shared external storage root, and only
                // while that storage is mounted.
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                    dir = new File(directory_path);

                    if (!dir.exists()) {
                        dir.mkdirs();
                        mypath = new File(dir, "Background_Image.png");
                        boolean val = mypath.createNewFile();
                    } else {
                        mypath = new File(dir, "Background_Image.png");
                    }
                }
            } else {
                // From Android 10 on, the app-specific external directory is used, since scoped
                // storage restricts writes to the shared root.
                String directory_path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                dir = new File(directory_path);

                if (!dir.exists()) {
                    dir.mkdirs();
                    mypath = new File(dir, "Background_Image.png");
                    boolean val = mypath.createNewFile();
                } else {
                    mypath = new File(dir, "Background_Image.png");
                }
            }

            // This is an effectively final copy so the success listener can build the stored path
            // from it.
            File finalDir = dir;
            StorageTask<FileDownloadTask.TaskSnapshot> orderTaskConfigs = storageRefBG.getFile(mypath).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {

                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    editor.putString("filepath", finalDir + "/Background_Image.png");
                    editor.apply();
                    Log.d("StorageReference", "done");

                    // Finishing is recorded on success and on failure alike, so a missing image
                    // never keeps the dialog open. The all-three check is repeated in every
                    // listener and catch block because the downloads can complete in any order.
                    downloadFinishedBGImage[0] = true;
                    if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                            closeStatusDialog();
                    }
                }
            });

            // Task listeners registered without an executor run on the main thread, so the flags
            // are only touched there.
            orderTaskConfigs.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("StorageReference", String.valueOf(exception));
                    Toast.makeText(Admin_Settings.this, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();

                    downloadFinishedBGImage[0] = true;
                    if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                            closeStatusDialog();
                    }
                }
            });

        } catch (Exception e) {
            // Exceptions thrown while preparing the file or starting the download also count as
            // finished, so the dialog can still close.
            Log.d("StorageReference", String.valueOf(e));

            Toast.makeText(this, getString(R.string.backgroundNotFound), Toast.LENGTH_LONG).show();

            downloadFinishedBGImage[0] = true;
            if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                    closeStatusDialog();
            }
        }

        // Each image has its own try block, so a failure on the background image does not stop the
        // logo and header downloads.
        try {

            String Id_Tablet = AppContext.getInstance().getDeviceIdString();

            StorageReference storageRefCompanyLogo = FirebaseStorage.getInstance().getReference().child("images/" + downloadFolder + "/" + fireBaseNode + "/" + Id_Tablet + "/" + "Company_Logo.png");

            File dir2 = null;
            File mypath2 = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // android 10
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    File root = Environment.getExternalStorageDirectory();
                    String directory_path = root.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                    dir2 = new File(directory_path);
                    if (!dir2.exists()) {
                        dir2.mkdirs();
                        mypath2 = new File(dir2, "Company_Logo.png");
                        boolean val = mypath2.createNewFile();
                    } else {
                        mypath2 = new File(dir2, "Company_Logo.png");
                    }
                }
            }else{
                String directory_path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                dir2 = new File(directory_path);
                if (!dir2.exists()) {
                    dir2.mkdirs();
                    mypath2 = new File(dir2, "Company_Logo.png");
                    boolean val = mypath2.createNewFile();
                } else {
                    mypath2 = new File(dir2, "Company_Logo.png");
                }
            }

            File finalDir2 = dir2;
            StorageTask<FileDownloadTask.TaskSnapshot> orderTaskConfigsCompanyLogo = storageRefCompanyLogo.getFile(mypath2).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // The logo path is stored under "filepath2", separate from the background's
                    // "filepath".
                    editor.putString("filepath2", finalDir2 + "/Company_Logo.png");
                    editor.apply();
                    Log.d("StorageReference", "done");
                    downloadFinishedLogoImage[0] = true;
                    if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                        closeStatusDialog();
                    }
                }
            });

            orderTaskConfigsCompanyLogo.addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("StorageReference", String.valueOf(exception));
                    Toast.makeText(context, getString(R.string.logoNotFound), Toast.LENGTH_LONG).show();

                    downloadFinishedLogoImage[0] = true;
                    if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                        closeStatusDialog();
                    }
                }
            });

        } catch (Exception e) {
            Log.d("StorageReference", String.valueOf(e));
            Toast.makeText(context, getString(R.string.logoNotFound), Toast.LENGTH_LONG).show();

            downloadFinishedLogoImage[0] = true;
            if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                    closeStatusDialog();
            }
        }

        // The header picture uses the same steps. Its reference and failure message are named
        // after room amenities, but the file fetched is Top_Header_Info_Picture.png.
        try {
            String Id_Tablet = AppContext.getInstance().getDeviceIdString();

            StorageReference storageRefRoomAmenities = FirebaseStorage.getInstance().getReference().child("images/" + downloadFolder + "/" + fireBaseNode + "/" + Id_Tablet + "/" + "Top_Header_Info_Picture.png");

            File dir4 = null;
            File mypath4 = null;

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) { // android 10
                if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                    String directory_path = Environment.getExternalStorageDirectory().getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                    dir4 = new File(directory_path);

                    if (!dir4.exists()) {
                        dir4.mkdirs();
                        mypath4 = new File(dir4, "Top_Header_Info_Picture.png");
                        boolean val = mypath4.createNewFile();
                    } else {
                        mypath4 = new File(dir4, "Top_Header_Info_Picture.png");
                    }
                }
            }else{
                String directory_path = context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + fireBaseNode;
                dir4 = new File(directory_path);

                if (!dir4.exists()) {
                    dir4.mkdirs();
                    mypath4 = new File(dir4, "Top_Header_Info_Picture.png");
                    boolean val = mypath4.createNewFile();
                } else {
                    mypath4 = new File(dir4, "Top_Header_Info_Picture.png");
                }
            }

            File finalDir3 = dir4;

            storageRefRoomAmenities.getFile(mypath4).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                            editor.putString("topHeaderInfoPicture", finalDir3 + "/Top_Header_Info_Picture.png");
                            // commit() writes synchronously, whereas the other two listeners use
                            // apply(), which writes in the background.
                            editor.commit();
                            Log.d("StorageReference", "done");
                            downloadFinishedHeaderImage[0] = true;
                            if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                                closeStatusDialog();
                            }
                        }
                    })
                    .addOnFailureListener((OnFailureListener) exception -> {
                        Log.d("StorageReference", String.valueOf(exception));
                        Toast.makeText(Admin_Settings.this, getString(R.string.roomAmenitiesNotFound), Toast.LENGTH_LONG).show();

                        downloadFinishedHeaderImage[0] = true;
                        if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                                closeStatusDialog();
                        }

                    });

        } catch (Exception e) {
            Toast.makeText(this, getString(R.string.roomAmenitiesNotFound), Toast.LENGTH_LONG).show();
            downloadFinishedHeaderImage[0] = true;
            if (downloadFinishedBGImage[0] && downloadFinishedLogoImage[0] && downloadFinishedHeaderImage[0]) {
                    closeStatusDialog();
            }
        }

    }

    /**
     * Shows the completion toast on every call and dismisses the dialog only when it exists and is
     * showing, so it tolerates a dialog that was never created or is already closed.
     */
    private void closeStatusDialog(){
        Toast.makeText(context, getString(R.string.InfoAdmin12), Toast.LENGTH_SHORT).show();
        if (statusDialog != null && statusDialog.isShowing()) {
            statusDialog.dismiss();
        }
    }

    /**
     * Reads the stored login values and then hands off to uploadConfigOnCloudMethod().
     */
    private void uploadConfigOnCloud() {

        SharedPreferences sharedPreferences = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);

        // A missing email defaults to the text "null", not a null reference.
        String email = sharedPreferences.getString("aap_email", "null");
        fireBase fireBase = new fireBase();
        String pwd = sharedPreferences.getString("firebaseAuthenticationPassword", "");

        String firebaseAdminEmail = getString(R.string.firebaseAdminEmail);

        uploadConfigOnCloudMethod();
    }



}
