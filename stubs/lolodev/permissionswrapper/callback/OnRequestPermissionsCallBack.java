// Replacement for the permission wrapper library, written from ViewPager_Activity's calls: the
// answer to a permission request.
package lolodev.permissionswrapper.callback;

public interface OnRequestPermissionsCallBack {

	void onGrant();

	void onDenied(String permission);
}
