/*
 * Static helpers for MainActivity: a network check, device identifiers, random strings, and a
 * launch record written to the database. The only shared state is one SecureRandom. getMacAddress
 * wraps getMacAddr and swaps short results for a fixed placeholder. ischecked calls getMacAddr
 * directly, so its key does not get that placeholder.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.google.firebase.database.DatabaseReference;

import java.net.NetworkInterface;
import java.security.SecureRandom;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

public class Utils {

  /**
   * Returns true at the first network whose type is WIFI or MOBILE and that is both connected and
   * available. Other network types never count. Before Lollipop, the same test runs over
   * getAllNetworkInfo.
   */
  public  static boolean isConnect(MainActivity mainActivity) {
    ConnectivityManager cm = ( ConnectivityManager ) mainActivity.getSystemService( Context.CONNECTIVITY_SERVICE);
    NetworkInfo networkInfo;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      for (Network network : cm.getAllNetworks( )) {
        networkInfo = cm.getNetworkInfo(network);
        if ((networkInfo.getTypeName( ).equalsIgnoreCase("WIFI") ||
            networkInfo.getTypeName( ).equalsIgnoreCase("MOBILE")) ) {
          if( networkInfo.isConnected( ) && networkInfo.isAvailable( ) ) {
            Log.d("Network",
                "NETWORKNAME: " + networkInfo.getTypeName( ));
            return true;
          }
        }
      }
    } else {

      if (cm != null) {

        NetworkInfo[] networkInfos = cm.getAllNetworkInfo( );

        if (networkInfos != null) {
          for (NetworkInfo anInfo : networkInfos) {
            if ((anInfo.getTypeName( ).equalsIgnoreCase("WIFI")) ||
                anInfo.getTypeName( ).equalsIgnoreCase("MOBILE")) {
              if (anInfo.isConnected( ) && anInfo.isAvailable( )){

                Log.d("Network",
                    "NETWORKNAME: " + anInfo.getTypeName( ));
                return true;
              }
            }
          }
        }
      }

    }
  return false;
  }

  public static String getMacAddress() {
    String macAddress = getMacAddr( );
    // Results shorter than five characters are replaced by a fixed placeholder. These include the
    // empty string that getMacAddr returns when there is no wlan0, no hardware address or an
    // exception.
    if (macAddress.length( ) < 5)
      macAddress = "02:00:00:00:00:00";

    return macAddress;
  }
  static	final String AB = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
  static	SecureRandom rnd = new SecureRandom();
  /**
   * Picks each character uniformly from AB. A len of 0 gives an empty string.
   */
  static	String randomString( int len ){
    StringBuilder sb = new StringBuilder( len );
    for( int i = 0; i < len; i++ )
      sb.append( AB.charAt( rnd.nextInt(AB.length()) ) );
    return sb.toString();
  }

  private static String getMacAddr() {
    try {
      List<NetworkInterface> all = Collections.list(NetworkInterface
          .getNetworkInterfaces( ));
      for (NetworkInterface nif : all) {
        // Only the interface named wlan0 is used, and the first one found decides the result.
        if (!nif.getName( ).equalsIgnoreCase("wlan0")) continue;

        byte[] macBytes = nif.getHardwareAddress( );
        if (macBytes == null) {
          return "";
        }

        StringBuilder res1 = new StringBuilder( );
        for (byte b : macBytes) {
          // Masking turns the signed byte into 0–255, so a byte of -1 gives "ff". A single digit
          // is padded, so 10 gives "0a".
          String hex = Integer.toHexString(b & 0xFF);
          if (hex.length( ) == 1) {
            hex = "0" + hex;
          }
          res1.append(hex + ":");
        }

        if (res1.length( ) > 0) {
          // Removes the colon left after the last byte.
          res1.deleteCharAt( res1.length( )- 1 );
        }
        return res1.toString( );
      }
    } catch (Exception ex) {
    }
    return "";

  }

    public static void ischecked(DatabaseReference databaseReference) {
	    String macAddress = getMacAddr( );
	    Calendar calendar = Calendar.getInstance();
	    int year = calendar.get(Calendar.YEAR);
	    int month = calendar.get(Calendar.MONTH) + 1;
	    int day = calendar.get(Calendar.DAY_OF_MONTH);
	    int hour = calendar.get(Calendar.HOUR_OF_DAY);
	    int minute = calendar.get(Calendar.MINUTE);
	    // Has minute precision, so two launches in the same minute write to the same key.
	    String date = " " + day + ":" + month + ":" + year + " (" + hour + ":" + minute + " )";
	    // Stores the text "Bien Lancer" under the hardware-address string and then the date-time
	    // string.
	    databaseReference.child(macAddress).child(date).setValue("Bien Lancer");

    }

    /**
     * Returns the device's Settings.Secure.ANDROID_ID string.
     */
    public static String getDeviceID(Context applicationContext) {
				return Settings.Secure.getString(applicationContext.getContentResolver( ),
						Settings.Secure.ANDROID_ID);
			}
}
