package lib.permission.helper;

/**
 * The screen whose runtime permissions PermissionHelper asks for.
 */
public interface PermissionsCallback {

    String[] getPermissions();

    int getPermissionsRequestCode();

    void requestPermissionsSuccess();

    void requestPermissionsFail();

    /**
     * Some of the permissions were refused; the screen explains why they are needed.
     */
    void onShowRationale(String[] deniedPermissions);
}
