/*
 * Fetches the device advertising ID info from Google Play services on a new background thread when
 * constructed, ignoring the returned info and only logging failures.
 */
package com.myapp.project.p2.common;

import android.app.Activity;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;

import java.io.IOException;

public class GoogleAdvertisingIDClass {
	
	public GoogleAdvertisingIDClass(Activity act) {

		// getAdvertisingIdInfo blocks and throws if run on the main thread, so the call runs on a
		// separate thread and the constructor returns at once.
		Thread thread = new Thread(new Runnable(){
			@Override
			public void run() {
				 
				try{
		            AdvertisingIdClient.getAdvertisingIdInfo(act);
		        }catch(IOException e){
		        	Log.d("IOExcep", "IO");
					e.printStackTrace();
				} catch (GooglePlayServicesNotAvailableException e) {
					Log.d("GooglePlayServicesNotAvailableException", "GooglePlayServicesNotAvailableException");
					e.printStackTrace();
				} catch (GooglePlayServicesRepairableException e) {
					Log.d("GooglePlayServicesRepairableException", "GooglePlayServicesRepairableException");
					e.printStackTrace();
				}
				
			}
		});
		thread.start();
		
		
	}

}
