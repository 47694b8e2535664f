// Replacement for the permission wrapper library, written from ViewPager_Activity's calls: asks
// Android for the permissions that are missing and turns its answer into the callback.
package lolodev.permissionswrapper.wrapper;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.widget.Toast;

import java.util.ArrayList;

import lolodev.permissionswrapper.callback.OnRequestPermissionsCallBack;

public class PermissionWrapper {

	private final Builder builder;

	private PermissionWrapper(Builder builder) {
		this.builder = builder;
	}

	/**
	 * Calls onGrant at once when every permission is held; else a fragment asks Android for the
	 * missing ones and receives the answer, as the activity does not.
	 */
	public void request() {
		Activity activity = builder.activity;
		ArrayList<String> missing = new ArrayList<>();
		for (String permission : builder.permissions) {
			if (activity.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
				missing.add(permission);
			}
		}
		if (missing.isEmpty()) {
			builder.callBack.onGrant();
			return;
		}
		for (String permission : missing) {
			if (activity.shouldShowRequestPermissionRationale(permission)) {
				Toast.makeText(activity, builder.rationale, Toast.LENGTH_LONG).show();
				break;
			}
		}
		RequestFragment fragment = new RequestFragment();
		fragment.builder = builder;
		fragment.asked = missing.toArray(new String[0]);
		activity.getFragmentManager().beginTransaction().add(fragment, null).commitNow();
		fragment.requestPermissions(fragment.asked, 1);
	}

	public static class RequestFragment extends Fragment {

		Builder builder;
		String[] asked;

		@Override
		public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
			Activity activity = getActivity();
			getFragmentManager().beginTransaction().remove(this).commit();
			if (builder == null) {
				// The activity was made anew while Android asked, and the caller with it.
				return;
			}
			// An empty answer means that the request was interrupted: nothing was granted.
			for (int i = 0; i < asked.length; i++) {
				if (i >= grantResults.length || grantResults[i] != PackageManager.PERMISSION_GRANTED) {
					if (builder.goSettings && !activity.shouldShowRequestPermissionRationale(asked[i])) {
						// Android will not ask again: only the settings screen can grant it now.
						activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", activity.getPackageName(), null)));
					}
					builder.callBack.onDenied(asked[i]);
					return;
				}
			}
			builder.callBack.onGrant();
		}
	}

	public static class Builder {

		private final Activity activity;
		private String[] permissions = new String[0];
		private String rationale;
		private boolean goSettings;
		private OnRequestPermissionsCallBack callBack;

		public Builder(Activity activity) {
			this.activity = activity;
		}

		public Builder addPermissions(String[] permissions) {
			this.permissions = permissions;
			return this;
		}

		public Builder addPermissionRationale(String rationale) {
			this.rationale = rationale;
			return this;
		}

		public Builder addPermissionsGoSettings(boolean goSettings) {
			this.goSettings = goSettings;
			return this;
		}

		public Builder addRequestPermissionsCallBack(OnRequestPermissionsCallBack callBack) {
			this.callBack = callBack;
			return this;
		}

		public PermissionWrapper build() {
			return new PermissionWrapper(this);
		}
	}
}
