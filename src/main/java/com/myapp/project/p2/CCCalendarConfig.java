/*
 * Offers a settings screen that either hands a choice back to the calling activity or backs up and
 * restores two database tables through one text file in external storage. Clicks go to onClick,
 * which closes with a "return" extra, starts BackUpAsync (after a permission check on SDK 23 and
 * up) or asks for confirmation before running RestoreAsync. BackUpAsync writes the calendar rows
 * and then the shape rows using the three separator strings, and RestoreAsync splits the file back
 * apart by the same strings, so the writer and reader must change together. Both tasks share the
 * progress dialog field, and the screen closes through onBackPressed, which plays an exit
 * animation before finishing.
 */
package com.myapp.project.p2;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.firebase.storage.FirebaseStorage;
import com.google.firebase.storage.StorageReference;
import com.myapp.project.p2.common.ChallengeCalendar;
import com.myapp.project.p2.db.DatabaseHandler;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStreamReader;

public class CCCalendarConfig extends Activity implements OnClickListener{
	Activity act;
	Context cont;
	
	SharedPreferences share;
	SharedPreferences.Editor edit;
	
	private FirebaseStorage storage;
	private StorageReference storageRef;
	
	DatabaseHandler dh;
	LinearLayout ani_lin;
	
	ProgressDialog dialog;
	OnClickListener clicker;

	/**
	 * External storage root; the backup directory and file path below are built from it once, when
	 * the activity is created.
	 */
	String rootPath = Environment.getExternalStorageDirectory().getAbsolutePath();
	String directory = rootPath + File.separator + "CCalendar";
	/**
	 * The single backup file; each backup overwrites it and each restore reads it.
	 */
	String directoryFile = directory + File.separator + "backup_.ccba";
	/**
	 * Request code passed to startActivityForResult in sendEmail and checked again in
	 * onActivityResult.
	 */
	final int SEND_EMAIL_REQUEST = 1;
	
	private static final int MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE = 100;
	private static final int MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 101;

	// Separators of the backup file format
	final String QUERY_KIND_ = ",q,_,_";
	/**
	 * Separates the columns of one row; the restore code splits on it with limit -1, so empty
	 * trailing columns still count.
	 */
	final String COLUMN_ = ",,_c,_,,_";
	/**
	 * Separates rows; the first row of each table is written without it, so splitting yields
	 * exactly one element per row.
	 */
	final String ROW_ = ",,_,,,r,_";
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		act = this;
		cont = this;
		// When ChallengeCalendar.screenType returns false, the screen is locked to portrait.
		if(!ChallengeCalendar.screenType(act)) setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		
		setContentView(R.layout.cccalendar_config);
		
		storage = FirebaseStorage.getInstance();
		storageRef = storage.getReferenceFromUrl("gs://storage-bucket.example");
		
		clicker = this;
		
		share = getSharedPreferences("com.myapp.project.p2", MODE_PRIVATE);
		edit = share.edit();
		
		dh = DatabaseHandler.open(act);
		
		ani_lin = findViewById(R.id.config_animation_lin);
		// The background color comes from the shared preference "main_back_color", falling back to
		// #D0D0D0 when it is unset.
		ani_lin.setBackgroundColor(Color.parseColor(share.getString("main_back_color", "#D0D0D0")));
		
		Animation ani = AnimationUtils.loadAnimation(act, R.anim.config_animation);
		ani_lin.startAnimation(ani);
		
		findViewById(R.id.config_cas_edit).setOnClickListener(clicker);
		findViewById(R.id.config_widget_edit).setOnClickListener(clicker);
		findViewById(R.id.config_exit).setOnClickListener(clicker);
		
		findViewById(R.id.back_up).setOnClickListener(clicker);
		findViewById(R.id.restore).setOnClickListener(clicker);
	}
	
	/**
	 * Every closing branch calls setResult before onBackPressed, so the caller receives "cas",
	 * "widget" or nothing, depending on the button.
	 */
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.config_cas_edit:
			Intent resultIntent = new Intent();
			resultIntent.putExtra("return", "cas");
			
			setResult(Activity.RESULT_OK, resultIntent);
			
			onBackPressed();
			break;
		case R.id.config_widget_edit:
			Intent widgetResultIntent = new Intent();
			widgetResultIntent.putExtra("return", "widget");
			
			setResult(Activity.RESULT_OK, widgetResultIntent);
			
			onBackPressed();
			break;
		case R.id.config_exit:
			onBackPressed();
			break;
			
		case R.id.back_up:
			// Below SDK 23 storage access is granted at install, so the backup starts at once.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				checkPermissionStorage();
			} else {
				new BackUpAsync().execute();
			}
			
			break;
			
		// A restore replaces both tables, so the user must confirm it first; the cancel button and
		// a touch outside only close the dialog.
		case R.id.restore:
			AlertDialog.Builder restoreBuilder = getAlertDialogBuilder();
			restoreBuilder.setMessage(getString(R.string.config_restore_message));
			restoreBuilder.setPositiveButton(getString(R.string.config_restore_ok),
			    new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog,int which) {
			    	// On SDK 23+ the file can be read only once storage permission is granted.
			    	if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && ContextCompat.checkSelfPermission(act,
			    			Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			    		// If permission is missing, the restore continues in
			    		// onRequestPermissionsResult under
			    		// MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE.
			    		ActivityCompat.requestPermissions(CCCalendarConfig.this, new String[] {Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE);
			    		return;
			    	}
			    	new RestoreAsync().execute();
			    }
			});
			restoreBuilder.setNegativeButton(getString(R.string.config_backup_restore_cancel),new DialogInterface.OnClickListener() {
			    public void onClick(DialogInterface dialog, int which) {

			    }
			});
			
			AlertDialog alert = restoreBuilder.create();
			alert.setCanceledOnTouchOutside(true);
			alert.show();
			
			break;
		}
		
	}
	
	/**
	 * Reads the backup file on a worker thread, then rebuilds the calendar and shape tables on the
	 * UI thread.
	 */
	public class RestoreAsync extends AsyncTask<String, Void, String> {
		protected void onPreExecute() {
			dialog = new ProgressDialog(act);
			dialog.setMessage(getString(R.string.config_backup_restore_wait));
			
			dialog.show();
			// The dialog cannot be dismissed by the user, so it stays up until onPostExecute
			// dismisses it.
			dialog.setCancelable(false);
			
			super.onPreExecute();
		}

		@Override
		protected String doInBackground(String... params) {
			// On success the result is the whole file, or an empty string for an empty file; on
			// any exception it is the text "fail".
			String str = "";
			
			try {
				FileInputStream fis = new FileInputStream(directoryFile);
				BufferedReader reader = new BufferedReader(new InputStreamReader(fis));
				
			    String nextLine;
			    while ((nextLine = reader.readLine()) != null) {
			        // Line breaks inside a backed-up memo are put back between the lines.
			        str += (str.equals("") ? "" : "\n") + nextLine;
			    }
			    reader.close();
			}catch (Exception e) {
				e.printStackTrace();
				str = "fail";
			}
			
			return str;
		}
		
		protected void onPostExecute(String str) {
			super.onPostExecute(str);
			
			if(dialog.isShowing()) dialog.dismiss();
			
			// A file written by BackUpAsync splits into ["calendar", calendar rows, "SHAPE", shape
			// rows]. Because split drops trailing empty strings, a backup with no shape rows gives
			// length 3, and one with neither table gives ["calendar", "", "SHAPE"].
			String[] total_str = str.split(QUERY_KIND_);
			
			// Fewer than two parts means the calendar section is missing, so nothing is deleted
			// and the tables stay as they were.
			if(str.equals("fail") || total_str.length < 2) {
				Toast.makeText(act, getString(R.string.config_backup_fail), Toast.LENGTH_LONG).show();
			} else {
				Toast.makeText(act, getString(R.string.config_restore_complete), Toast.LENGTH_LONG).show();
				// Both tables are cleared before inserting, so a restore replaces the data rather
				// than merging with it.
				dh.deleteCALENDAR();
				dh.deleteSHAPE();
				
				String[] calendar_spl = (total_str[1]).split(ROW_);
				String[] column_spl;
				
				// An empty calendar section would split into one empty row, so it is skipped.
				if(!total_str[1].equals("")) {
					for(int i = 0; i < calendar_spl.length; i++) {
						column_spl = calendar_spl[i].split(COLUMN_, -1);
						
						// Backups store six calendar columns. A row with five columns gets an
						// empty sixth value, and rows with fewer than five are skipped. For
						// example, "a,,_c,_,,_b,,_c,_,,_c,,_c,_,,_d,,_c,_,,_e" inserts a, b, c, d,
						// e and "".
						if(column_spl.length == 5) {
							dh.insertCHALLENGE(column_spl[0], column_spl[1], column_spl[2],
									column_spl[3], column_spl[4], "");
						} else if(column_spl.length > 5) {
							dh.insertCHALLENGE(column_spl[0], column_spl[1], column_spl[2],
									column_spl[3], column_spl[4], column_spl[5]);
						}
					}
				}
				
				// The shape section is optional; it is read only when a fourth part exists.
				if(total_str.length > 3) {
					String[] shape_spl = (total_str[3]).split(ROW_);
					
					for(int i = 0; i < shape_spl.length; i++) {
						column_spl = shape_spl[i].split(COLUMN_, -1);
						
						// Shape rows need at least seven columns; any extra columns are ignored.
						if(column_spl.length >= 7) {
							dh.insertSHAPE(column_spl[0], column_spl[1], column_spl[2],
									column_spl[3], column_spl[4], column_spl[5], column_spl[6]);
						}
					}
				}
			}
			
			// This runs even after a failed restore, so the caller is always told to refresh.
			Intent resultIntent = new Intent();
			resultIntent.putExtra("return", "refresh");
			
			setResult(Activity.RESULT_OK, resultIntent);
			
			onBackPressed();
		}
	}
	
	/**
	 * Writes the calendar table and then the shape table to the backup file on a worker thread,
	 * then offers to send the file by email.
	 */
	public class BackUpAsync extends AsyncTask<String, Void, String> {
		
		protected void onPreExecute() {
			dialog = new ProgressDialog(act);
			dialog.setMessage(getString(R.string.config_backup_restore_wait));
			
			dialog.show();
			dialog.setCancelable(false);
			
			super.onPreExecute();
		}
		
		@Override
		protected String doInBackground(String... params) {
			
			File file = new File(directory);
			if (!file.exists()) {
				// mkdir creates only the last directory level, under the external storage root.
				file.mkdir();
			}

			String result_state = null;
			try {
				FileOutputStream fos = new FileOutputStream(directoryFile);

				int i = 0;
				Cursor crs = dh.selectCALENDAR();
				// The section header "calendar" plus QUERY_KIND_ becomes total_str[0] when
				// RestoreAsync splits the file.
				String calendar = "calendar" + QUERY_KIND_;
				
				fos.write(calendar.getBytes());
				
				while (crs.moveToNext()) {
					// i counts the rows written so far; ROW_ is placed only before the second and
					// later rows.
					if (i != 0) {
						calendar = ROW_ + crs.getString(0) + COLUMN_
								+ crs.getString(1) + COLUMN_
								+ crs.getString(2) + COLUMN_
								+ crs.getString(3) + COLUMN_
								+ crs.getString(4) + COLUMN_
								+ crs.getString(5);
						fos.write(calendar.getBytes());
					} else {
						calendar = crs.getString(0) + COLUMN_
								+ crs.getString(1) + COLUMN_
								+ crs.getString(2) + COLUMN_
								+ crs.getString(3) + COLUMN_
								+ crs.getString(4) + COLUMN_
								+ crs.getString(5);
						fos.write(calendar.getBytes());
					}
					i++;
				}
				crs.close();
				
				i = 0;
				crs = dh.selectSHAPE();
				// The leading QUERY_KIND_ closes the calendar section even when it is empty, which
				// keeps the shape rows at index 3 for the restore.
				String shape = QUERY_KIND_ + "SHAPE" + QUERY_KIND_;
				
				fos.write(shape.getBytes());
				
				while (crs.moveToNext()) {
					if (i != 0) {
						shape = ROW_ + crs.getString(0) + COLUMN_
								+ crs.getString(1) + COLUMN_
								+ crs.getString(2) + COLUMN_
								+ crs.getString(3) + COLUMN_
								+ crs.getString(4) + COLUMN_
								+ crs.getString(5) + COLUMN_
								+ crs.getString(6);
						fos.write(shape.getBytes());
					} else {
						shape = crs.getString(0) + COLUMN_
								+ crs.getString(1) + COLUMN_
								+ crs.getString(2) + COLUMN_
								+ crs.getString(3) + COLUMN_
								+ crs.getString(4) + COLUMN_
								+ crs.getString(5) + COLUMN_
								+ crs.getString(6);
						fos.write(shape.getBytes());
					}
					i++;
				}
				crs.close();
				
				fos.close();
				// "success" is set only after both cursors and the stream have been closed without
				// an exception.
				result_state = "success";
			} catch (Exception e) {
				e.printStackTrace();
				result_state = "fail";
			}

			return result_state;
		}

		protected void onPostExecute(String state) {
			super.onPostExecute(state);
			
			if(dialog.isShowing()) dialog.dismiss();
			
			// On success the user may email the file; choosing cancel closes the screen.
			if(state.equals("success")) {
				Toast.makeText(act, getString(R.string.config_backup_complete), Toast.LENGTH_LONG).show();
				
				AlertDialog.Builder sendEmailBuilder = getAlertDialogBuilder();
				sendEmailBuilder.setMessage(getString(R.string.config_backup_send_email_message));
				sendEmailBuilder.setPositiveButton(getString(R.string.config_backup_send_email_send),
				    new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog,int which) {
				    	File file = new File(directoryFile);
				    	sendEmail(file);
				    }
				});
				sendEmailBuilder.setNegativeButton(getString(R.string.config_backup_restore_cancel),new DialogInterface.OnClickListener() {
				    public void onClick(DialogInterface dialog, int which) {
				    	onBackPressed();
				    }
				});
				
				AlertDialog alert = sendEmailBuilder.create();
				alert.setCanceledOnTouchOutside(true);
				alert.show();
			} else if(state.equals("fail")) {
				Toast.makeText(act, getString(R.string.config_backup_fail), Toast.LENGTH_LONG).show();
				onBackPressed();
			}
		}

	}
    
    /**
     * Shares the backup file as an attachment through whichever app handles ACTION_SEND; the
     * recipient list is empty, so the user fills it in.
     */
    private void sendEmail(File file) {
	  Intent send = new Intent(Intent.ACTION_SEND);
	  send.setType("plain/text");
	     
	  String[] receiver = {};
	  send.putExtra(Intent.EXTRA_EMAIL, receiver);
	  send.putExtra(Intent.EXTRA_SUBJECT, "ChallengeCalendar");
	  send.putExtra(Intent.EXTRA_TEXT, "Backup File");
	  send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
	  startActivityForResult(send, SEND_EMAIL_REQUEST);
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
    	Toast.makeText(act, requestCode + " " + resultCode, Toast.LENGTH_LONG).show();
    	if (resultCode == RESULT_OK) {
    	    if (requestCode == SEND_EMAIL_REQUEST) {
    	    	Toast.makeText(act, getString(R.string.config_backup_send_email_send_complete), Toast.LENGTH_LONG).show();
    	    	onBackPressed();
    	    } 
    	} else {
    		Toast.makeText(act, getString(R.string.config_backup_restore_cancel), Toast.LENGTH_LONG).show();
    		onBackPressed();
    	}
    }
	
    /**
     * Replaces the default back behavior: it plays the exit animation and finishes 300 ms later,
     * so results set before this call still reach the caller.
     */
    public void onBackPressed() {
    	Animation ani = AnimationUtils.loadAnimation(act, R.anim.config_exit_animation);
		ani_lin.startAnimation(ani);
		Handler h = new Handler();
		h.postDelayed(new Runnable() {
			@Override
			public void run() {
				finish();
			}
			
		}, 300);
    }
    
	/**
	 * Decides whether a backup can start now or has to wait for the permission dialog.
	 */
	private void checkPermissionStorage() {
		int writePermissionCheck = PackageManager.PERMISSION_GRANTED;
		int readPermissionCheck = PackageManager.PERMISSION_GRANTED;
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			writePermissionCheck = ContextCompat.checkSelfPermission(this,
					Manifest.permission.WRITE_EXTERNAL_STORAGE);

			readPermissionCheck = ContextCompat.checkSelfPermission(this,
					Manifest.permission.READ_EXTERNAL_STORAGE);
			
			// The request path runs only when both permissions are denied; in any other case the
			// backup starts at once.
			if (writePermissionCheck != PackageManager.PERMISSION_GRANTED && readPermissionCheck != PackageManager.PERMISSION_GRANTED) {
				// When the system advises explaining both permissions, an explanatory dialog is
				// shown first, and its OK button makes the same request.
				if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
						&& ActivityCompat.shouldShowRequestPermissionRationale(this,Manifest.permission.READ_EXTERNAL_STORAGE)) {
					permissionsAllowDialog();
				} else {
					ActivityCompat.requestPermissions(this, new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
				}
			} else {
				new BackUpAsync().execute();
			}
		} else {
			new BackUpAsync().execute();
		}
		
	}
	
	private void permissionsAllowDialog() {
		AlertDialog.Builder accessPermission = getAlertDialogBuilder();
		accessPermission.setMessage(getString(R.string.access_permission));
		accessPermission.setPositiveButton("OK",
		    new DialogInterface.OnClickListener() {
		    public void onClick(DialogInterface dialog,int which) {
		    	ActivityCompat.requestPermissions(CCCalendarConfig.this, 
						new String[] {Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE);
		    }
		});
		
		AlertDialog alert = accessPermission.create();
		alert.setCanceledOnTouchOutside(true);
		alert.show();
	}
	
	/**
	 * Resumes the restore or the backup once the user answers. Only the first entry of
	 * grantResults is checked, which for the backup request is the write permission.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		switch (requestCode) {
			case MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE:
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					new RestoreAsync().execute();
				} else {
					Toast.makeText(this, getString(R.string.config_backup_fail), Toast.LENGTH_LONG).show();
				}
				break;
			case MY_PERMISSIONS_REQUEST_WRITE_EXTERNAL_STORAGE: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					Toast.makeText(this, "권한이 허가 되었습니다. 백업을 진행합니다.", Toast.LENGTH_LONG).show();
					new BackUpAsync().execute();
				} else {
					Toast.makeText(this, "권한이 거부 되었습니다. 백업을 이용하시려면 권한 허가를 하세요.", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
	
	/**
	 * Picks a dialog theme that matches the API level. The three ranges together cover every
	 * SDK_INT value, so the builder returned is never null.
	 */
	private AlertDialog.Builder getAlertDialogBuilder() {
		AlertDialog.Builder alertDialogBuilder = null;
		
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(act, android.R.style.Theme_Dialog));
		} else if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(act, android.R.style.Theme_Holo_Dialog));
		} else if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			alertDialogBuilder = new AlertDialog.Builder(
					new ContextThemeWrapper(act, android.R.style.Theme_Material_Dialog_Alert));
		}
		
		return alertDialogBuilder;
	}
}
