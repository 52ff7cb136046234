package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;
import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;

import java.io.File;

/**
 * Holds one private method that fills the device's images from Firebase Storage and reports
 * completion through one field.
 */
public class fireBase extends Activity {

    /**
     * Raised only once all three downloads have ended, whether they succeeded or failed. Nothing
     * in this class sets it back to false.
     */
    private boolean picsDownloadedForDeviceInfoChanged;

    /**
     * Downloads the background, company logo and top header picture from Firebase Storage into one
     * local folder and saves each local path in the editor. Cloud path example: companyCode "C1",
     * parentCode "P1", modelCode "M1" gives images/C1/P1/M1/Background_Image.png. With an empty
     * parentCode it gives images/C1/M1/..., and at device level it gives images/M1/..., where
     * companyCode and parentCode are not used.
     */
    private void downloadImagesFromTheStorage(String companyCode, String parentCode, final SharedPreferences.Editor editor, boolean isItDeviceLevelNode, String modelCode, Context context) {
        // Each flag marks one download as finished (succeeded or failed); once all three are set,
        // picsDownloadedForDeviceInfoChanged is raised.
        final boolean[] backgroundImgDownloaded = {false};
        final boolean[] companyLogoImgDownloaded = {false};
        final boolean[] topHeaderInfoImgDownloaded = {false};

        FirebaseStorage firebaseStorage = FirebaseStorage.getInstance();
        StorageReference storageRef = firebaseStorage.getReference();

        // One-element arrays let the anonymous listeners capture these as final locals while still
        // holding a value set later.
        final File[] localFile = new File[1];
        final File[] myDir = new File[1];
        final String fileName = "Background_Image.png";
        // Local target: external storage before Android Q, the app's documents directory from Q on
        final File[] file = {null};
        try {
            StorageReference imagesRef;

            if (isItDeviceLevelNode) {
                imagesRef = storageRef.child("images/" + modelCode + "/Background_Image.png");
            } else {
                // Only an empty parentCode drops the parent segment from the path. A null
                // parentCode throws here inside the try, and the catch handles it.
                if (parentCode.equalsIgnoreCase("")) {
                    imagesRef = storageRef.child("images/" + companyCode + "/" + modelCode + "/Background_Image.png");
                } else {
                    imagesRef = storageRef.child("images/" + companyCode + "/" + parentCode + "/" + modelCode + "/Background_Image.png");
                }
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String state = Environment.getExternalStorageState();
                // If external storage is not mounted, no local target file is chosen, and file[0]
                // stays null.
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File defDirectory = Environment.getExternalStorageDirectory();
                    if (parentCode.equalsIgnoreCase("")) {
                        myDir[0] = new File(defDirectory.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                    } else {
                        myDir[0] = new File(defDirectory.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                    }
                    // An empty file is created ahead of time only when the folder is new. If the
                    // folder already existed, the path is used as it stands.
                    if (!myDir[0].exists()) {
                        myDir[0].mkdirs();
                        file[0] = new File(myDir[0], fileName);
                        file[0].createNewFile();
                    } else {
                        file[0] = new File(myDir[0], fileName);
                    }
                }
            } else {
                if (parentCode.equalsIgnoreCase("")) {
                    myDir[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                } else {
                    myDir[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                }
                if (!myDir[0].exists()) {
                    myDir[0].mkdirs();
                    file[0] = new File(myDir[0], fileName);
                    file[0].createNewFile();
                } else {
                    file[0] = new File(myDir[0], fileName);
                }
            }

            localFile[0] = file[0];
            final File finalMyDir = myDir[0];
            // The download runs asynchronously, so the method returns before any listener fires.
            // Listeners added without an executor run on the main thread, so the flag checks below
            // do not overlap.
            imagesRef.getFile(localFile[0]).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Local file has been downloaded
                    editor.putString("filepath", finalMyDir + "/" + fileName);
                    editor.apply();
                    Log.d("StorageReference", "done");
                    // Whichever of the three downloads ends last sees the other two flags already
                    // set and raises the shared field.
                    backgroundImgDownloaded[0] = true;
                    if (companyLogoImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("StorageReference", String.valueOf(exception));
                    // A failed download also counts as finished, so the shared field means every
                    // attempt has ended, not that every image arrived.
                    backgroundImgDownloaded[0] = true;
                    if (companyLogoImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            });
        } catch (Exception e) {
            Log.d("StorageReference back", String.valueOf(e));
            // An exception thrown before the download starts, such as from file creation or a null
            // parentCode, still marks this image finished. One bad image therefore never keeps the
            // shared field from being raised.
            backgroundImgDownloaded[0] = true;
            if (companyLogoImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                picsDownloadedForDeviceInfoChanged = true;
            }
        }


        // Same steps as the background image. Both images share one folder, so whichever block
        // runs first creates it.
        final File[] localFile2 = new File[1];
        final File[] myDir2 = new File[1];
        final String fileName2 = "Company_Logo.png";
        final File[] file2 = {null};
        // Reference to an image file in Cloud Storage

        try {
            StorageReference imagesRef2;
            if (isItDeviceLevelNode) {
                imagesRef2 = storageRef.child("images/" + modelCode + "/Company_Logo.png");
            } else {
                if (parentCode.equalsIgnoreCase("")) {
                    imagesRef2 = storageRef.child("images/" + companyCode + "/" + modelCode + "/Company_Logo.png");
                } else {
                    imagesRef2 = storageRef.child("images/" + companyCode + "/" + parentCode + "/" + modelCode + "/Company_Logo.png");
                }
            }

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File defDirectory2 = Environment.getExternalStorageDirectory();
                    if (parentCode.equalsIgnoreCase("")) {
                        myDir2[0] = new File(defDirectory2.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                    } else {
                        myDir2[0] = new File(defDirectory2.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                    }
                    if (!myDir2[0].exists()) {
                        myDir2[0].mkdirs();
                        file2[0] = new File(myDir2[0], fileName2);
                        file2[0].createNewFile();
                    } else {
                        file2[0] = new File(myDir2[0], fileName2);
                    }
                }
            } else {
                if (parentCode.equalsIgnoreCase("")) {
                    myDir2[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                } else {
                    myDir2[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                }
                if (!myDir2[0].exists()) {
                    myDir2[0].mkdirs();
                    file2[0] = new File(myDir2[0], fileName2);
                    file2[0].createNewFile();
                } else {
                    file2[0] = new File(myDir2[0], fileName2);
                }
            }

            localFile2[0] = file2[0];
            final File finalMyDir2 = myDir2[0];
            imagesRef2.getFile(localFile2[0]).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Local file has been downloaded
                    editor.putString("filepath2", finalMyDir2 + "/" + fileName2);
                    editor.apply();
                    Log.d("StorageReference", "done");
                    companyLogoImgDownloaded[0] = true;
                    if (backgroundImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("StorageReference", String.valueOf(exception));
                    companyLogoImgDownloaded[0] = true;
                    if (backgroundImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            });
        } catch (Exception e) {
            Log.d("StorageReference Logo", String.valueOf(e));
            companyLogoImgDownloaded[0] = true;
            if (backgroundImgDownloaded[0] && topHeaderInfoImgDownloaded[0]){
                picsDownloadedForDeviceInfoChanged = true;
            }
        }


        // Same steps as the first two images, except that this result is saved with commit.
        try {
            StorageReference imagesRef3 = null;

            // getInstance returns the default instance, so this root is the same bucket root as
            // storageRef.
            FirebaseStorage firebaseStorage3 = FirebaseStorage.getInstance();
            StorageReference storageRef3 = firebaseStorage3.getReference();
            if (isItDeviceLevelNode) {
                imagesRef3 = storageRef3.child("images/" + modelCode + "/Top_Header_Info_Picture.png");
            } else {
                if (parentCode.equalsIgnoreCase("")) {
                    imagesRef3 = storageRef3.child("images/" + companyCode + "/" + modelCode + "/Top_Header_Info_Picture.png");
                } else {
                    imagesRef3 = storageRef3.child("images/" + companyCode + "/" + parentCode + "/" + modelCode + "/Top_Header_Info_Picture.png");
                }
            }

            final File[] picCrushed = new File[1];
            final File[] myDir3 = new File[1];
            final String fileName3 = "Top_Header_Info_Picture.png";
            final File[] pic = {null};
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                String state = Environment.getExternalStorageState();
                if (Environment.MEDIA_MOUNTED.equals(state)) {
                    File defDirectory3 = Environment.getExternalStorageDirectory();
                    if (parentCode.equalsIgnoreCase("")) {
                        myDir3[0] = new File(defDirectory3.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule");
                    } else {
                        myDir3[0] = new File(defDirectory3.getAbsolutePath() + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                    }
                    if (!myDir3[0].exists()) {
                        myDir3[0].mkdirs();
                        pic[0] = new File(myDir3[0], fileName3);
                        pic[0].createNewFile();
                    } else {
                        pic[0] = new File(myDir3[0], fileName3);
                    }
                }
            } else {
                if (parentCode.equalsIgnoreCase("")) {
                    myDir3[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule");
                } else {
                    myDir3[0] = new File(context.getExternalFilesDir(Environment.DIRECTORY_DOCUMENTS) + "/APP_DATA_Meeting_Room_Schedule/" + parentCode);
                }
                if (!myDir3[0].exists()) {
                    myDir3[0].mkdirs();
                    pic[0] = new File(myDir3[0], fileName3);
                    pic[0].createNewFile();
                } else {
                    pic[0] = new File(myDir3[0], fileName3);
                }
            }

            picCrushed[0] = pic[0];

            final File finalMyDir3 = myDir3[0];
            imagesRef3.getFile(picCrushed[0]).addOnSuccessListener(new OnSuccessListener<FileDownloadTask.TaskSnapshot>() {
                @Override
                public void onSuccess(FileDownloadTask.TaskSnapshot taskSnapshot) {
                    // Local file has been downloaded
                    editor.putString("topHeaderInfoPicture", finalMyDir3 + "/" + fileName3);
                    // commit writes synchronously on the calling thread, and the other two
                    // handlers use apply. It also writes any edits made through the same editor
                    // that are still pending.
                    editor.commit();
                    Log.d("StorageReference", "done");
                    topHeaderInfoImgDownloaded[0] = true;
                    if (backgroundImgDownloaded[0] && companyLogoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            }).addOnFailureListener(new OnFailureListener() {
                @Override
                public void onFailure(Exception exception) {
                    Log.d("StorageReference", String.valueOf(exception));
                    topHeaderInfoImgDownloaded[0] = true;
                    if (backgroundImgDownloaded[0] && companyLogoImgDownloaded[0]){
                        picsDownloadedForDeviceInfoChanged = true;
                    }
                }
            });
        } catch (Exception e) {
            Log.d("StorageReference Logo", String.valueOf(e));
            topHeaderInfoImgDownloaded[0] = true;
            if (backgroundImgDownloaded[0] && companyLogoImgDownloaded[0]){
                picsDownloadedForDeviceInfoChanged = true;
            }
        }
    }
}
