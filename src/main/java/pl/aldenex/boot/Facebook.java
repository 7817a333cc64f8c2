package pl.aldenex.boot;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.facebook.FacebookSdk;

import dagger.Module;

import javax.inject.Inject;

import gartevo.droidLegs.extensions.Extension;

/**
 * Starts the Facebook SDK, which logs the opening of Facebook push notifications
 * (HandleFacebookInAppNotificationIntent). The SDK needs the app's Facebook id in the manifest
 * (meta-data com.facebook.sdk.ApplicationId); a build without one leaves it off.
 */
@Module(
	library = true,
	complete = false,
	injects = {
		Facebook.class,
	}
)
public class Facebook implements Extension {

	private static final String APPLICATION_ID = "com.facebook.sdk.ApplicationId";

	@Inject Context context;

	@Override
	public void init() {
		if (!FacebookSdk.isInitialized() && hasApplicationId()) {
			FacebookSdk.sdkInitialize(context);
		}
	}

	private boolean hasApplicationId() {
		try {
			ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			return info.metaData != null && info.metaData.get(APPLICATION_ID) != null;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
}
