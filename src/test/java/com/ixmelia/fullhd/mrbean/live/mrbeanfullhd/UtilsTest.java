/*
 * Checks Utils' device helpers, its launch record in the database and its network check, each with
 * MainActivity started.
 */
package com.ixmelia.fullhd.mrbean.live.mrbeanfullhd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
	@Test
	public void deviceUtilities() throws Exception {
		MainActivity activity = AppRun.start().get();
		// Six lowercase hex pairs joined by colons.
		assertTrue(Utils.getMacAddress().matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));
		assertTrue(Utils.randomString(12).matches("[0-9A-Za-z]{12}"));
		// ANDROID_ID is written first, so the check shows getDeviceID returns exactly the stored
		// value.
		Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-1");
		assertEquals("device-1", Utils.getDeviceID(activity.getApplicationContext()));

		DatabaseReference launches = FirebaseDatabase.getInstance().getReference("launches");
		// Emptied first, so whatever is read back was written by ischecked.
		launches.setValue(null);
		Utils.ischecked(launches);
		// read gets the value at once because a listener hears it when added; the pattern looks
		// for numbers in that shape mapped to the fixed text, anywhere in the value's text form.
		String seen = String.valueOf(AppRun.read(launches));
		assertTrue(seen, seen.matches(".* \\d+:\\d+:\\d{4} \\(\\d+:\\d+ \\)=Bien Lancer.*"));
	}

	@Test
	public void isConnectWantsAConnectedWifiOrMobileNetwork() throws Exception {
		MainActivity activity = AppRun.start().get();
		ShadowConnectivityManager networks = shadowOf((ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE));
		networks.clearAllNetworks();
		assertFalse(Utils.isConnect(activity));
		// Each network gets its own id, so Wi-Fi is added beside Ethernet rather than over it.
		networks.addNetwork(ShadowNetwork.newInstance(1), network(ConnectivityManager.TYPE_ETHERNET, "ETHERNET"));
		assertFalse(Utils.isConnect(activity));
		networks.addNetwork(ShadowNetwork.newInstance(2), network(ConnectivityManager.TYPE_WIFI, "WIFI"));
		assertTrue(Utils.isConnect(activity));
	}

	private static NetworkInfo network(int type, String name) {
		NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		// newInstance sets the type but not the type name, so the name is written by reflection.
		ReflectionHelpers.setField(info, "mTypeName", name);
		return info;
	}
}
