// Stand-in for the Baidu location SDK: the location device. Once started, it hands the registered
// listeners a fix built from Android's LocationManager's last known location (network, else GPS), when
// there is one, at once and then every scan span of the option (a span under 1000 ms: once only).
package com.baidu.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Context context;
	private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
	private LocationClientOption option = new LocationClientOption();
	private boolean started;

	public LocationClient(Context context) {
		this.context = context;
	}

	public void registerLocationListener(BDLocationListener listener) {
		listeners.add(listener);
	}

	public void setLocOption(LocationClientOption option) {
		this.option = option;
	}

	public void start() {
		if (started) {
			return;
		}
		started = true;
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.post(new Runnable() {
			public void run() {
				BDLocation fix = lastKnownFix();
				if (fix != null) {
					for (BDLocationListener listener : new ArrayList<BDLocationListener>(listeners)) {
						listener.onReceiveLocation(fix);
					}
				}
				if (option.scanSpan >= 1000) {
					handler.postDelayed(this, option.scanSpan);
				}
			}
		});
	}

	private BDLocation lastKnownFix() {
		LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		try {
			Location location = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
			int type = BDLocation.TypeNetWorkLocation;
			if (location == null) {
				location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
				type = BDLocation.TypeGpsLocation;
			}
			if (location == null) {
				return null;
			}
			return new BDLocation(location.getLatitude(), location.getLongitude(), location.getAccuracy(), type);
		} catch (SecurityException e) {
			// Location permission not granted: the device gives no fix.
			return null;
		}
	}
}
