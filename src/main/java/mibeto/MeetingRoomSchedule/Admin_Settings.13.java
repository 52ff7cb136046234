package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.multidex.MultiDex;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.StorageReference;
import com.google.firebase.storage.UploadTask;
import mibeto.roomdisplay.powerbutton.AppContext;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * Admin settings screen. It uploads room images to Firebase Storage, converts colors between their
 * decimal-string and hex forms, and saves, disables and restores the interactive booking buttons.
 */
public class Admin_Settings extends Activity {

    /**
     * This activity itself, used by the Firebase failure listeners to show toasts.
     */
    Context context=this;

    String OK = "Ok";

    Spinner autoRelease;

    Switch bookRoomSwitch, releaseSwitch, checkInSwitch;

    RelativeLayout autoReleaseLayout;

    EditText MeetBookFromTabSub;

    private void uploadImagesToTheStorageRestApi(final String bserviceaccname, final String broomname, String backgroundimg_Prev, String compLogo_Prev, String topHeaderInfo_Prev) {

        // Only a non-empty value that does not contain "mipmap" is treated as a file path and
        // uploaded. Otherwise no request is made for this image.
        if(!backgroundimg_Prev.contains("mipmap") && !backgroundimg_Prev.equalsIgnoreCase("")){

            RequestQueue volleyQueue = AppContext.getInstance().getRequestQueue();
            // The account name goes into the URL path, so each '@' is percent-encoded as "%40".
            // The "%2F" separators below keep the whole images/account/room/file path as a single
            // object name.
            final String bserviceAccFin=bserviceaccname.replace("@", "%40");

            // Stores the object at images/<account>/<room>/Background_Image.png. The background
            // and the logo are shared by every device showing this room.
            String serverURL = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+ bserviceAccFin + "%2F" + broomname + "%2FBackground_Image.png?uploadType=media";

            StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, serverURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("volleyLib",response.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("volleyLib",error.toString());
                    Toast.makeText(getApplicationContext(),"Error in uploading background picture: "+error.toString(),Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                public Map getHeaders() throws AuthFailureError {


                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "image/png");



                    return headers;
                }


                @Override
                public byte[] getBody() throws AuthFailureError {

                    // getBody runs when Volley builds the request, not when it is queued, so the
                    // file at this path is read at send time.
                    Bitmap imgBitmap = BitmapFactory.decodeFile(backgroundimg_Prev);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG,100, bos);
                    byte[] img=bos.toByteArray();

                    return img;
                }



            };

            // Uses a 5000 ms timeout with zero retries, so a slow or failed upload produces
            // exactly one error toast and is not sent again.
            jsArrayRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            volleyQueue.add(jsArrayRequest);

        }

        // Follows the same skip rule as the background image, writing Company_Logo.png to the same
        // room folder.
        if(!compLogo_Prev.contains("mipmap") && !compLogo_Prev.equalsIgnoreCase("")){

            RequestQueue volleyQueue = AppContext.getInstance().getRequestQueue();
            final String bserviceAccFin=bserviceaccname.replace("@", "%40");

            String serverURL = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+ bserviceAccFin + "%2F" + broomname + "%2FCompany_Logo.png?uploadType=media";

            StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, serverURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("volleyLib",response.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("volleyLib",error.toString());
                    Toast.makeText(getApplicationContext(),"Error in uploading company logo: "+error.toString(),Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                public Map getHeaders() throws AuthFailureError {


                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "image/png");



                    return headers;
                }


                @Override
                public byte[] getBody() throws AuthFailureError {

                    Bitmap imgBitmap = BitmapFactory.decodeFile(compLogo_Prev);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG,100, bos);
                    byte[] img=bos.toByteArray();

                    return img;
                }



            };

            jsArrayRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            volleyQueue.add(jsArrayRequest);
        }

        // The top header picture is stored per device, under an extra device-ID folder, so each
        // device in a room keeps its own picture.
        String Device_ID=AppContext.getInstance().getDeviceIdString();
        // An empty value skips this upload. Unlike the other two images, there is no "mipmap"
        // check here.
        if(!topHeaderInfo_Prev.equalsIgnoreCase("")){

            RequestQueue volleyQueue = AppContext.getInstance().getRequestQueue();
            final String bserviceAccFin=bserviceaccname.replace("@", "%40");

            String serverURL = "https://firebasestorage.googleapis.com/v0/b/YOUR_STORAGE_BUCKET/o/images%2F"+ bserviceAccFin + "%2F" + broomname + "%2F"+Device_ID+"%2FTop_Header_Info_Picture.png?uploadType=media";

            StringRequest jsArrayRequest = new StringRequest(Request.Method.POST, serverURL, new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    try {
                        Log.d("volleyLib",response.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }, new Response.ErrorListener() { //Create an error listener to handle errors appropriately.
                @Override
                public void onErrorResponse(VolleyError error) {

                    Log.d("volleyLib",error.toString());
                    Toast.makeText(getApplicationContext(),"Error in uploading room amenities: "+error.toString(),Toast.LENGTH_LONG).show();
                }
            }){
                @Override
                public Map getHeaders() throws AuthFailureError {


                    HashMap headers = new HashMap();
                    headers.put("Content-Type", "image/png");



                    return headers;
                }


                @Override
                public byte[] getBody() throws AuthFailureError {

                    Bitmap imgBitmap = BitmapFactory.decodeFile(topHeaderInfo_Prev);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    imgBitmap.compress(Bitmap.CompressFormat.JPEG,100, bos);
                    byte[] img=bos.toByteArray();

                    return img;
                }



            };

            jsArrayRequest.setRetryPolicy(new DefaultRetryPolicy(5000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            volleyQueue.add(jsArrayRequest);
        }
    }

    /**
     * Uses the Firebase Storage SDK with the same object paths as the REST variant, with plain '/'
     * separators and no encoding. The three uploads start independently and are not ordered
     * relative to each other.
     */
    private void uploadImagesToTheStorage(final String bserviceaccname, final String broomname, StorageReference mStorageReference, final String backgroundimg_Prev, String compLogo_Prev, final String topHeaderInfo_Prev) {

        Log.d("StorageReference","");

        // Uses the same skip rule as the REST upload: a value that is empty or contains "mipmap"
        // is not uploaded.
        if(!compLogo_Prev.contains("mipmap") && !compLogo_Prev.equalsIgnoreCase("")){

            Uri file= Uri.fromFile(new File(compLogo_Prev));
            StorageReference imagesRef = mStorageReference.child("images/"+bserviceaccname+ "/" + broomname + "/Company_Logo.png");

            imagesRef.putFile(file)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            Log.d("StorageReference",String.valueOf(taskSnapshot.getUploadSessionUri()));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d("StorageReference",String.valueOf(exception));
                            Toast.makeText(context,String.valueOf(exception),Toast.LENGTH_LONG).show();
                        }
                    });


        }

        if(!backgroundimg_Prev.contains("mipmap") && !backgroundimg_Prev.equalsIgnoreCase("")){


            Uri file= Uri.fromFile(new File(backgroundimg_Prev));
            StorageReference imagesRef = mStorageReference.child("images/"+bserviceaccname+ "/" + broomname + "/Background_Image.png");



            imagesRef.putFile(file)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            Log.d("StorageReference",String.valueOf(taskSnapshot.getUploadSessionUri()));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d("StorageReference",String.valueOf(exception));
                            Toast.makeText(context,String.valueOf(exception),Toast.LENGTH_LONG).show();
                        }
                    });

        }

        if(!topHeaderInfo_Prev.equalsIgnoreCase("")) {

            String Device_ID=AppContext.getInstance().getDeviceIdString();

            Uri file= Uri.fromFile(new File(topHeaderInfo_Prev));
            // Like the REST variant, the top header picture goes into a per-device folder under
            // the room.
            StorageReference imagesRef = mStorageReference.child("images/"+bserviceaccname+ "/" + broomname + "/"+ Device_ID + "/Top_Header_Info_Picture.png");


            imagesRef.putFile(file)
                    .addOnSuccessListener(new OnSuccessListener<UploadTask.TaskSnapshot>() {
                        @Override
                        public void onSuccess(UploadTask.TaskSnapshot taskSnapshot) {

                            Log.d("StorageReference",String.valueOf(taskSnapshot.getUploadSessionUri()));
                        }
                    })
                    .addOnFailureListener(new OnFailureListener() {
                        @Override
                        public void onFailure(@NonNull Exception exception) {
                            Log.d("StorageReference",String.valueOf(exception));
                            Toast.makeText(context,String.valueOf(exception),Toast.LENGTH_LONG).show();
                        }
                    });
        }
    }

    /**
     * Parses a decimal ARGB int and formats it as eight uppercase hex digits. A negative int
     * prints as its 32-bit two's complement: "-1" becomes "#FFFFFFFF", and "-16777216" becomes
     * "#FF000000". Non-numeric input throws NumberFormatException.
     */
    private String stringToHex(String rgbString) {

        Integer colorInt = Integer.parseInt( rgbString);
        return String.format("#%08X", colorInt & 0xFFFFFFFF);

    }

    /**
     * Performs the inverse of stringToHex: "#FF0000" becomes "-65536". Color.parseColor accepts
     * #RRGGBB, #AARRGGBB or a color name, and throws IllegalArgumentException for anything else.
     */
    private String hexToString(String hexString) {
        int colorInt = Color.parseColor(hexString);
        return String.valueOf(colorInt);

    }

    /**
     * Shows a non-cancelable help dialog with clickable links. Only when the message contains
     * AdminSettingsMessage39 does pressing Ok switch the app to the demo Exchange account and
     * return to MainActivity. For any other message, Ok just closes the dialog.
     */
    private void HelpImagePopUp(final Spanned spannedHelp) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this);
                    builder
                            .setCancelable(false)
                            .setMessage(spannedHelp)
                            .setPositiveButton(OK, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.dismiss();


                                    if(!spannedHelp.toString().contains(getString(R.string.AdminSettingsMessage39))){

                                    }
                                    else{
                                        SharedPreferences sharedPref = Admin_Settings.this.getSharedPreferences(
                                                "MyPreferenceFile", Context.MODE_PRIVATE);
                                        SharedPreferences.Editor editor = sharedPref.edit();
                                        // Flags are stored as the strings "true"/"false" rather
                                        // than booleans.
                                        editor.putString("LogIn","false");
                                        editor.putString("demoSelected","true");
                                        editor.putString("Save&Exit","exchange");
                                        editor.putString("ConnSetMainActCheck","false");
                                        //Switch to the demo Exchange account
                                        editor.putString("ExchangeUser", getString(R.string.ConnExchangeUserDemo));
                                        editor.putString("ExchangeUrl", getString(R.string.ConnExchangeUrlDemo));
                                        editor.putString("ExchangePwd", getString(R.string.ConnExchangePsswdDemo));

                                        // apply writes to disk asynchronously but updates the
                                        // in-memory preferences at once, so MainActivity started
                                        // below already sees the demo settings.
                                        editor.apply();

                                        Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                                        startActivity(intent);
                                    }

                                }
                            });

                    //Show Pop-up
                    AlertDialog alert = builder.create();
                    // The dialog must be shown before findViewById and getButton, because its
                    // views are created on show. Before that, they return null.
                    alert.show();

                    Window window = alert.getWindow();
                    android.view.WindowManager.LayoutParams lp = window.getAttributes();

                    //Make Message TextView Clickable
                    TextView textView = (TextView) alert.findViewById(android.R.id.message);
                    textView.setTextSize(20);
                    textView.setMovementMethod(LinkMovementMethod.getInstance());

                    //Set pop-up button parameters
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // Margins and padding are in pixels, while setTextSize(20) is in sp.
                    layoutParams.setMargins(20,20,10,0);

                    //Style the positive button of the created Pop-up Alert
                    final Button button1 = alert.getButton(AlertDialog.BUTTON_POSITIVE);
                    button1.setTextSize(20);
                    button1.setLayoutParams(layoutParams);
                    button1.setPadding(20,0,20,0);
                    button1.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
                    //Set Text Button Color
                    String stringValue = String.valueOf(Color.parseColor("#ffffff"));
                    button1.setTextColor(Integer.parseInt(stringValue));
    }
    @Override
    protected void attachBaseContext(Context base) {
        // MultiDex must be installed here, before any class from a secondary dex file is loaded.
        super.attachBaseContext(base);
        MultiDex.install(this);
    }

    //Remember the current state of the interactive buttons
    private void saveInteractiveButtonsState(){
        SharedPreferences sharedPref = getSharedPreferences("MyPreferenceFile",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("bookRoomOldState",sharedPref.getString("bookroomState","true"));
        editor.putString("releaseOldState",sharedPref.getString("releaseState","true"));
        editor.putString("checkInOldState",sharedPref.getString("checkInState","false"));

        editor.apply();

    }

    /**
     * Turns all three interactive options off in both the UI and the preferences, and disables the
     * booking text field and the auto-release spinner.
     */
    private void deactivateInteractiveButtons() {
        SharedPreferences sharedPref = getSharedPreferences("MyPreferenceFile",Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        editor.putString("bookroomState","false");
        bookRoomSwitch.setChecked(false);
        MeetBookFromTabSub.setEnabled(false);
        MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

        editor.putString("releaseState","false");
        releaseSwitch.setChecked(false);

        // Turning off check-in also turns off auto-release.
        editor.putString("checkInState","false");
        editor.putString("autoReleaseState","false");
        checkInSwitch.setChecked(false);
        autoRelease.setEnabled(false);
        autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));

        editor.apply();
    }

    /**
     * Restores the three switches from the *OldState keys. When an old key is missing, it falls
     * back to the current key, so with neither set all three end up enabled.
     */
    private void applyInteractiveButtonsOldState() {
        SharedPreferences sharedPref = getSharedPreferences("MyPreferenceFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();

        // Only "true", in any letter case, turns the option on. Any other stored value, including
        // "false", turns it off.
        if( "true".equalsIgnoreCase( sharedPref.getString("bookRoomOldState",sharedPref.getString("bookroomState","true")) ) ) {
            editor.putString("bookroomState","true");
            bookRoomSwitch.setChecked(true);
            MeetBookFromTabSub.setEnabled(true);
            MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext));

        }
        else {
            editor.putString("bookroomState","false");
            bookRoomSwitch.setChecked(false);
            MeetBookFromTabSub.setEnabled(false);
            MeetBookFromTabSub.setBackground(getResources().getDrawable(R.drawable.color_edittext_disabled));

        }


        if( "true".equalsIgnoreCase( sharedPref.getString("releaseOldState",sharedPref.getString("releaseState","true")) ) ) {
            editor.putString("releaseState","true");
            releaseSwitch.setChecked(true);
        }
        else{
            editor.putString("releaseState","false");
            releaseSwitch.setChecked(false);
        }


        // Check-in and auto-release are switched together, and the auto-release spinner is only
        // usable while check-in is on.
        if( "true".equalsIgnoreCase( sharedPref.getString("checkInOldState",sharedPref.getString("checkInState","true")) ) ) {
            editor.putString("checkInState","true");
            editor.putString("autoReleaseState","true");
            checkInSwitch.setChecked(true);
            autoRelease.setEnabled(true);
            autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default));
        }
        else {
            editor.putString("checkInState","false");
            editor.putString("autoReleaseState","false");
            checkInSwitch.setChecked(false);
            autoRelease.setEnabled(false);
            autoReleaseLayout.setBackground(getResources().getDrawable(R.drawable.rounded_corner_default_disabled));
        }
        editor.apply();
    }

}
