/*
 * Starts another installed app by package name and checks whether a package is installed.
 */
package com.rallara.flfuture.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.rallara.flfuture.R;
import com.rallara.flfuture.libs.ui.widget.SuperToast.SuperToast;

public class SoftUtil {

	public static void startUp(Context ctx, String packageName) {
		PackageManager packageManager = ctx.getPackageManager();
		Intent intent = packageManager.getLaunchIntentForPackage(packageName);
		// getLaunchIntentForPackage gives null when the package is missing or has no launcher
		// activity; the user then sees a toast instead.
		if (intent == null) {
			SuperToast.show(ctx.getString(R.string.game_soft_startup_not), ctx);
		} else {
			// setFlags replaces any flags the launch intent carried with NEW_TASK alone, which
			// lets a non-Activity Context start it.
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			ctx.startActivity(intent);
		}
	}

	public static boolean isPackageInstalled(Context context, String packageName) {
		boolean ret = false;
		PackageManager packageManager = context.getPackageManager();
		try {
			// Only whether the lookup throws NameNotFoundException matters; the returned info is
			// discarded.
			packageManager.getPackageInfo(packageName, PackageManager.GET_ACTIVITIES | PackageManager.GET_META_DATA);
			ret = true;
		} catch (PackageManager.NameNotFoundException e) {
			ret = false;
		}
		return ret;

	}

}
