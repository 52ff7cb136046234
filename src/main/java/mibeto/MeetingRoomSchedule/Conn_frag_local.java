/*
 * Screen where the calendar connection is set to a local ICS file: the user types a path or picks
 * one, and Save checks it, stores it in shared preferences as the active connection and clears the
 * stored data of the Exchange, server and Google connections before returning to MainActivity.
 * Save is gated in order: an unregistered user goes to the login screen, a Toggle.toggle_OD setup
 * without package1Purchased goes to PriceInfo, and only then is the path checked. An empty path
 * instead asks whether to clear the stored path. The other connection buttons open their own
 * screens and are hidden when their Toggle flag is off, and the file picker fills the path field
 * through onActivityResult.
 */
package mibeto.MeetingRoomSchedule;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import mibeto.AppErrorManagment.CalendarConnection;
import mibeto.File_Browser.FilePicker;

import java.io.File;
import java.util.Date;

public class Conn_frag_local extends Activity {
	/**
	 * All three names hold the same file name, so settings, settings2 and admin_settings in
	 * onCreate read and write one preferences file.
	 */
	public static final String Conn_Settings_Main ="MyPreferenceFile";
	public static final String PREFS_FILE = "MyPreferenceFile";
	public static final String ADMIN_PREF = "MyPreferenceFile";
	Button btnSaveLc, btnClearLc, btnMscreenLc, btnPrevLc, btnBrowser, exchangebtn, serverbtn, localbtn, googlebtn;
	EditText LocalPath;
	TextView tv_infoConn;
	int count;
	/**
	 * English defaults for the dialog buttons, kept when multi-language is not purchased, or when
	 * the stored language matches none of the branches in onCreate.
	 */
	String NO = "No";
	String YES = "Yes";
	String OK = "Ok";
	String language;
    private File selectedFile;
    public static final int REQUEST_PATH = 1;
    private FirebaseAnalyticsClass firebaseAnalyticsClass;
	
	public ProgressDialog statusDialog;
	/**
	 * Set to the saved path when Save succeeds; the preferences entry "LocalPath" is what persists
	 * it.
	 */
	public String LcPath = null;
	public String LcstatusPrev = "no";
	boolean ClearLocalFile = false;   
    
	String curr_meet_data = null, next_meet_data = null, room_number = null, curFileName;
	Context context;
    Tracker tracker;

    /**
     * Sends one event hit and one screen-view hit through a new tracker whose screen name is the
     * category. User and device fields from MainActivity go into custom dimensions, and so does
     * the time as "HH.mm". For example, 9:05 gives "09" and "05" after zero padding, so cd9 is
     * "09.05". Only the hour and minute parts reach the tracker.
     */
    public void startAnalyticsTrack(String analyticsCat, String analyticsAction, String analyticsLab, int cusMetCode ){

		Date currentTime = new Date();
        String strDateDay = Integer.toString(currentTime.getDate());
        if(strDateDay.length() == 1){strDateDay ="0" + strDateDay;}
        String strDateMonth = Integer.toString(currentTime.getMonth()+1);
        if(strDateMonth.length() == 1){strDateMonth ="0"+strDateMonth;}
        String strDateYear = Integer.toString(currentTime.getYear()+1900);
        String strDateHour = Integer.toString(currentTime.getHours());
        if(strDateHour.length() == 1){strDateHour = "0" + strDateHour;}
        String strDateMinute = Integer.toString(currentTime.getMinutes());
        if(strDateMinute.length() == 1){strDateMinute = "0" + strDateMinute;}
        String strDateSecond = Integer.toString(currentTime.getSeconds());
        if(strDateSecond.length() == 1){strDateSecond ="0" + strDateSecond;}
        String strMdate = strDateHour + "." + strDateMinute;

        // Each call makes a new tracker from the global instance, so the values set below apply
        // only to the hits this call sends.
        Tracker tracker = GoogleAnalytics.getInstance(Conn_frag_local.this).newTracker(MainActivity.GATrackingNo);
        tracker.setScreenName(analyticsCat);

        tracker.set("&uid", MainActivity.strUserID);
        tracker.set("&cd1", MainActivity.strUserID);
        tracker.set("&cd2", MainActivity.hwManufacturer);
        tracker.set("&cd3", MainActivity.hwName);
        tracker.set("&cd4", MainActivity.hwModel);
        tracker.set("&cd5", MainActivity.hwCodeName);
        tracker.set("&cd6", MainActivity.hwDeviceName);
        tracker.set("&cd9", strMdate);

        // Runs only when the overlay permission flag is on and a code is given. Codes 8, 9 and 10
        // each set their own metric to "1" and set exactly one of cd10, cd11 and cd12 to "1", in
        // that order. Code 21 sets all three to "0". Any other code sets nothing.
        if(MainActivity.grantedOverlayPermissionAll && cusMetCode !=0 ) {
            if (cusMetCode == 8){
                tracker.set("&cm8", "1");
                tracker.set("&cd10", "1");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            } else if (cusMetCode == 9){
                tracker.set("&cm9", "1");
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "1");
                tracker.set("&cd12", "0");
            } else if (cusMetCode == 10){
                tracker.set("&cm10", "1");
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "1");
            } else if (cusMetCode == 21){
                tracker.set("&cd10", "0");
                tracker.set("&cd11", "0");
                tracker.set("&cd12", "0");
            }
        }

		// The event carries custom metrics 1 to 12 as zero, plus the category, action and label
		// passed in.
		tracker.send(new HitBuilders.EventBuilder()
        .setCustomMetric(1, 0)
        .setCustomMetric(2, 0)
        .setCustomMetric(3, 0)
        .setCustomMetric(4, 0)
        .setCustomMetric(5, 0)
        .setCustomMetric(6, 0)
        .setCustomMetric(7, 0)
        .setCustomMetric(8, 0)
        .setCustomMetric(9, 0)
        .setCustomMetric(10, 0)
        .setCustomMetric(11, 0)
        .setCustomMetric(12, 0)
        // Event builder allows you to provide event parameters when building the hit.
        .setCategory(analyticsCat) // category
        .setAction(analyticsAction) // The action.
        .setLabel(analyticsLab) // The label.
        .build());

		// Builds a hit to track a screen view.
		tracker.send(new HitBuilders.ScreenViewBuilder().build());

	}// startAnalyticsTrack

	/**
	 * Connects the views, hides the connection buttons that are switched off, localizes the dialog
	 * button labels, shows the active connection, and wires all click handlers. Any state the
	 * handlers read comes from preferences at click time or from fields set here.
	 */
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_conn_frag_local);
		context = this;
		firebaseAnalyticsClass = new FirebaseAnalyticsClass(getApplicationContext());
		
		btnSaveLc = (Button)findViewById(R.id.btnSavelocal);
		btnClearLc = (Button)findViewById(R.id.btnClrlocal);
		btnBrowser = (Button)findViewById(R.id.Browse);
		LocalPath = (EditText)findViewById(R.id.etLocalPath);
		exchangebtn = (Button)findViewById(R.id.btnexg);
		serverbtn = (Button)findViewById(R.id.btnServer);
		localbtn = (Button)findViewById(R.id.btnlocal);
		googlebtn = (Button) findViewById(R.id.btnGoogle);
		tv_infoConn = (TextView)findViewById(R.id.InfoConn);

		// Each connection type is shown only when its Toggle flag is true; View.GONE also removes
		// the button's space from the layout.
		if (!Toggle.toggle_ExchangeConnection) {
			exchangebtn.setVisibility(View.GONE);
		}

		if (!Toggle.toggle_GoogleConnection) {
			googlebtn.setVisibility(View.GONE);
		}

		if (!Toggle.toggle_LocalConnection) {
			localbtn.setVisibility(View.GONE);
		}

		if (!Toggle.toggle_ServerConnection) {
			serverbtn.setVisibility(View.GONE);
		}

		// The stored path is copied into the field, so reopening the screen shows the last saved
		// file.
		final SharedPreferences settings = getSharedPreferences(Conn_Settings_Main, 0);
		final SharedPreferences settings2 = getSharedPreferences(PREFS_FILE, 0);
		final SharedPreferences admin_settings = getSharedPreferences(ADMIN_PREF, 0);
		final SharedPreferences.Editor editor = getSharedPreferences(Conn_Settings_Main, 0).edit();
		LocalPath.setText(settings.getString("LocalPath", ""));
		final String checkRadio = settings.getString("LocalPath", "");
        language = settings.getString("language", "English");

		// Localized labels are used only when "MultiLanguagePurchased" is the string "true". The
		// stored language is compared without regard to case, and "English" is the default when
		// nothing is stored.
		String multiLanPurch = admin_settings.getString("MultiLanguagePurchased", "false");
        if ("true".equals(multiLanPurch)) {
            if(language.equalsIgnoreCase("English")){
                NO = getString(R.string.NO);
                YES = getString(R.string.YES);
                OK = getString(R.string.OK);
            } else if(language.equalsIgnoreCase("T\u00fcrk\u00e7e")){
                NO = getString(R.string.NO_tr);
                YES = getString(R.string.YES_tr);
                OK = getString(R.string.OK_tr);
            } else if(language.equalsIgnoreCase("Deutsch")){
                NO = getString(R.string.NO_de);
                YES = getString(R.string.YES_de);
                OK = getString(R.string.OK_de);
            } else if(language.equalsIgnoreCase("P\u0443\u0441\u0441\u043a\u0438\u0439")){
                NO = getString(R.string.NO_ru);
                YES = getString(R.string.YES_ru);
                OK = getString(R.string.OK_ru);
            } else if(language.equalsIgnoreCase("Dansk")){
                NO = getString(R.string.NO_da);
                YES = getString(R.string.YES_da);
                OK = getString(R.string.OK_da);
            } else if(language.equalsIgnoreCase("Fran\u00e7ais")){
                NO = getString(R.string.NO_fr);
                YES = getString(R.string.YES_fr);
                OK = getString(R.string.OK_fr);
            } else if(language.equalsIgnoreCase("Portugu\u00eas")){
                NO = getString(R.string.NO_pr);
                YES = getString(R.string.YES_pr);
                OK = getString(R.string.OK_pr);
            } else if(language.equalsIgnoreCase("Norsk")){
                NO = getString(R.string.NO_no);
                YES = getString(R.string.YES_no);
                OK = getString(R.string.OK_no);
            } else if(language.equalsIgnoreCase("Espa\u00f1ol")){
                NO = getString(R.string.NO_sp);
                YES = getString(R.string.YES_sp);
                OK = getString(R.string.OK_sp);
            } else if(language.equalsIgnoreCase("Dutch")){
                NO = getString(R.string.NO_du);
                YES = getString(R.string.YES_du);
                OK = getString(R.string.OK_du);
            } else if(language.equalsIgnoreCase("Czech")){
                NO = getString(R.string.NO_cz);
                YES = getString(R.string.YES_cz);
                OK = getString(R.string.OK_cz);
            } else if(language.equalsIgnoreCase("Italiano")){
                NO = getString(R.string.NO_it);
                YES = getString(R.string.YES_it);
                OK = getString(R.string.OK_it);
            }
        } else {
            NO = getString(R.string.NO);
            YES = getString(R.string.YES);
            OK = getString(R.string.OK);
        }

		// set button default color and local selected color
		exchangebtn.setBackgroundResource(R.drawable.rounded_corner_default);
		// This screen's own button gets the selected background and the others get the default
		// one.
		localbtn.setBackgroundResource(R.drawable.rounded_corner_small);
		serverbtn.setBackgroundResource(R.drawable.rounded_corner_default);
		googlebtn.setBackgroundResource(R.drawable.rounded_corner_default);

        // The "Save&Exit" value chooses the suffix for the active connection. If it is empty or
        // has any other value, the text keeps what the layout sets.
        if("exchange".equals(settings.getString("Save&Exit", ""))){
            tv_infoConn.setText(getString(R.string.InfoConn) + " (active connection: Exchange/Microsoft 365)");
        }else if("local".equals(settings.getString("Save&Exit", ""))){
            tv_infoConn.setText(getString(R.string.InfoConn) + " (actvie connection: ICS)");
        }else if("server".equals(settings.getString("Save&Exit", ""))){
            tv_infoConn.setText(getString(R.string.InfoConn) + " (active connection: Server)");
        }else if("google".equals(settings.getString("Save&Exit", ""))){
            tv_infoConn.setText(getString(R.string.InfoConn) + " active connection: Google");
        }
		
		btnSaveLc.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v){
	        	
	        	// Treated as unregistered when "aap_email" is missing or equals "empty", unless
	        	// "allowWithoutVerification" is true and "aap_email_adminSetting" is set to
	        	// something other than "null" (case ignored). The only way out of this dialog is
	        	// OK, which opens LogIn3, because setCancelable(false) is set.
	        	if (admin_settings.getString("aap_email", "empty").equals("empty") && !(admin_settings.getBoolean("allowWithoutVerification", false) && !admin_settings.getString("aap_email_adminSetting", "null").equalsIgnoreCase("null"))){
					
					AlertDialog.Builder builder = new AlertDialog.Builder(context,R.style.AppThemeStyle);
					builder.setCancelable(false).setTitle(getString(R.string.appRegTitle)).setPositiveButton(OK, new DialogInterface.OnClickListener()
				      {
				              public void onClick(DialogInterface dialog, int id1)
				              {
				            	  Intent intent_login = new Intent(Conn_frag_local.this,LogIn3.class);
				         		 intent_login.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				         		 startActivity(intent_login);
				              }
				          });

					AlertDialog alert11 = builder.create();
					// The dialog has to be shown before its buttons are styled, since getButton
					// returns null until the dialog's views exist.
					alert11.show();
					Window window = alert11.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
					LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
						    LinearLayout.LayoutParams.WRAP_CONTENT,
						    LinearLayout.LayoutParams.WRAP_CONTENT
						);
					btnParams.setMargins(20, 20, 10, 0);//(left, top, right, bottom)

					Button btnOk = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
					btnOk.setTextSize(20);
					btnOk.setLayoutParams(btnParams);
					btnOk.setPadding(20, 0, 20, 0);//(left, top, right, bottom);
					btnOk.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
					btnOk.setTextColor(Color.parseColor("#ffffff"));
		        } else if(Toggle.toggle_OD && !(Toggle.toggle_OD && "true".equalsIgnoreCase(admin_settings.getString("package1Purchased", "false")))) {

					// Reached when Toggle.toggle_OD is true and "package1Purchased" is not "true"
					// (case ignored); the user goes to PriceInfo and nothing is saved.
					Context context = getApplicationContext();
			 	   	Intent Price_Intent = new Intent(context,PriceInfo.class);
			 	   	startActivity(Price_Intent);

				} else {

						// Reached once registration and purchase pass; only from here on is the
						// path field read.
						SharedPreferences.Editor editor = settings.edit();
			            if (!(LocalPath.getText().toString().equals(""))){
			        		
			        		String LocalPathstr = LocalPath.getText().toString();
			        		File file = new File(LocalPathstr);
			        		boolean isExists = file.exists();

							// The dot in the pattern matches any character, so any path with at
							// least one character before "ics" passes, for example
							// "/sdcard/room.ics". Existence is checked next, with the File made
							// above.
							if ((LocalPath.getText().toString().matches("(.*).ics(.*)"))) {
								if (isExists) {
			            	LcPath = LocalPath.getText().toString();
			            	// "Save&Exit" set to "local" marks this as the active connection that
			            	// onCreate's info text and other screens read.
			            	editor.putString("demoSelected", "false");
			            	editor.putString("LocalPath", LocalPath.getText().toString());
							editor.putString("Save&Exit","local");
			            	editor.putString("ConnSetMainActCheck","false");
			            	
			            	// EXCHANGE CONNECTION RELATED DATA 
				            editor.putString("ExchangeUser", "");
				            // Blanks the Exchange, server and Google credentials and calendar
				            // selections so that only the local connection stays configured.
				            editor.putString("ExchangeUrl", "");
				            editor.putString("ExchangePwd", "");
				            editor.putString("ExchangeResource", "");
				            editor.putString("IsExchangeResource", "false");
				            editor.putString("SelectedCalendarExchange", "");
				            editor.putString("SelectedCalendarAddressExchange","");
				            editor.putString("selectedCalendarIDExchange","");
				            editor.putString("calendarArrayExchange", ""); 
				            editor.putString("calendarArrayAddressExchange", ""); 
				            editor.putString("calendarIdsArrayExchange", "");
				            
				            // SERVER CONNECTION RELATED DATA 
				            editor.putString("ServerUser", "");
				            editor.putString("ServerUrl", "");
				            editor.putString("ServerPwd", "");
				            
				            // GOOGLE CONNECTION RELATED DATA 
							editor.putString("GoogleUser", "");
							editor.putString("GooglePwd", "");
							editor.putString("SelectedCalendar", "");
							editor.putString("selectedCalendarID", "");
							editor.putString("calendarArray", "");
							editor.putString("calendarIdsArray", "");
							editor.putString("displayParsingMessage","true");
			            	// apply() writes in the background. The in-memory preferences already
			            	// hold the new values, so MainActivity, started below, reads them.
			            	editor.apply();
			            	
			            	Toast.makeText(Conn_frag_local.this,  getString(R.string.ConnLocalToast1), Toast.LENGTH_LONG).show();

							// Exchange token refresh retries are reset, since that connection was
							// cleared above.
							new CalendarConnection().resetExchangeTokenRefreshRetries();

							firebaseAnalyticsClass.userProperty("Calendar_Connected_Prop", "Local_Connection");
							firebaseAnalyticsClass.analyticsInfo("Local_Connected", "Local connection");

			            	Intent intent_settings = new Intent(Conn_frag_local.this, MainActivity.class);
							// REORDER_TO_FRONT brings an existing MainActivity forward instead of
							// stacking a new one on top.
							intent_settings.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			                startActivity(intent_settings);

						}else {
		            		// The path looks like an ICS file but no file exists there; nothing is
		            		// saved.
		            		Toast.makeText(Conn_frag_local.this, getString(R.string.ConnLocalToast2), Toast.LENGTH_LONG).show();
	            		}
	        		} else {
	            		// The path does not match the ICS pattern; nothing is saved.
	            		Toast.makeText(Conn_frag_local.this, getString(R.string.ConnLocalToast3), Toast.LENGTH_LONG).show();
	        		
	        		}
	        }else{
	        	       
	        
	        	 // An empty path asks for confirmation. No only closes the dialog, while Yes
	        	 // clears the stored path and ConnSetMainActCheck and returns to MainActivity with
	        	 // CLEAR_TOP. "Save&Exit" and the other connections' data are left as they are.
	        	 AlertDialog.Builder alertbox =  new AlertDialog.Builder(context,R.style.AppThemeStyle);
	        	 alertbox.setCancelable(false).setTitle(getString(R.string.ConnLocalTitle)).setMessage(
				   getString(R.string.ConnLocalMessage))
	          .setNegativeButton(NO, new DialogInterface.OnClickListener()
	          {    
	              public void onClick(DialogInterface dialog, int id1)
	              {
	                  dialog.dismiss();
	                 }
	          })
	          .setPositiveButton(YES, new DialogInterface.OnClickListener()
	          {
	              public void onClick(DialogInterface dialog, int id1)
	              {
		             	  dialog.dismiss();

						  SharedPreferences.Editor editor = settings.edit();
		            	  
						  editor.putString("LocalPath", "");
						  editor.putString("ConnSetMainActCheck","false"); 
						  editor.apply();
						  
						  Intent intent_settings =new Intent(Conn_frag_local.this, MainActivity.class);
						  intent_settings.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
					      startActivity(intent_settings);
	              }
	          });
	        	
	        	 AlertDialog alert11 = alertbox.create();
				 alert11.show();
					Window window = alert11.getWindow();
					WindowManager.LayoutParams lp = window.getAttributes();
				
					// The message view exists only after show() and only because setMessage was
					// called above.
					TextView textView = (TextView)alert11.findViewById(android.R.id.message);
					textView.setTextSize(20);

					LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
						    LinearLayout.LayoutParams.WRAP_CONTENT,
						    LinearLayout.LayoutParams.WRAP_CONTENT
						);
				btnParams.setMargins(20, 20, 10, 0);//(left, top, right, bottom)
					Button btnNO = alert11.getButton(DialogInterface.BUTTON_POSITIVE);
					btnNO.setTextSize(20);
					btnNO.setLayoutParams(btnParams);
					btnNO.setPadding(20, 0, 20, 0);//(left, top, right, bottom);
					btnNO.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
					btnNO.setTextColor(Color.parseColor("#ffffff"));

					Button btnYES = alert11.getButton(DialogInterface.BUTTON_NEGATIVE);
					// btnParams is one object set on both buttons, so this margin change also
					// reaches the button styled above.
					btnParams.setMargins(20, 20, 0, 0);//(left, top, right, bottom)
					btnYES.setTextSize(20);
					btnYES.setLayoutParams(btnParams);
					btnYES.setPadding(20, 0, 20, 0);//(left, top, right, bottom);
					btnYES.setBackgroundResource(R.drawable.rounded_corner_gray_backgrnd);
					btnYES.setTextColor(Color.parseColor("#ffffff"));
					
	       }
	       
	      
	}
	        }
	});

		btnClearLc.setOnClickListener(new View.OnClickListener() {
	        public void onClick(View v){

        	 // Clears only the field; the stored path is unchanged until Save is pressed with the
        	 // field empty and Yes is confirmed.
        	 LocalPath.setText("");
        		      	
		}     
	});

        btnBrowser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Conn_frag_local.this, FilePicker.class);
                // The picker's answer comes back in onActivityResult, matched by REQUEST_PATH.
                startActivityForResult(intent, REQUEST_PATH);
            }
        });

		exchangebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Uses the editor made in onCreate on the connection settings file, so it writes
				// to the same preferences that Save uses.
				editor.putString("Conn_Sett_defaultColor", "false");
				editor.apply();

				Intent intent = new Intent(Conn_frag_local.this, Conn_frag_exchange.class);
				startActivity(intent);

			}
		});

		serverbtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Conn_frag_local.this, Conn_frag_server.class);
				startActivity(intent);
			}
		});

		localbtn.setOnClickListener(new View.OnClickListener() {
			// No action, since this button stands for the screen already shown.
			@Override
			public void onClick(View v) {
			}
		});
		googlebtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(Conn_frag_local.this, Conn_frag_google.class);
				startActivity(intent);
			}
		});

	}
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {

        // Fills the path field only for the picker's request, only on RESULT_OK, and only when a
        // "file_path" extra is present; the path is not saved until Save is pressed.
        if (requestCode == REQUEST_PATH) {

            if (resultCode == RESULT_OK) {

                if (result.hasExtra("file_path")) {

                    selectedFile = new File(result.getStringExtra("file_path"));

                    LocalPath.setText(selectedFile.getPath());
                }
            }
        }
    }

	@Override
	public void onBackPressed() {
		// Back opens Main_Settings as a new activity and does not call super, so this screen is
		// not finished here.
		Intent intent = new Intent(Conn_frag_local.this, Main_Settings.class);
		startActivity(intent);
	}
}
