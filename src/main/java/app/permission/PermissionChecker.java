package app.permission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Binder;
import android.os.Process;

import androidx.core.app.AppOpsManagerCompat;
import androidx.core.util.ObjectsCompat;

/**
 * Checks a permission together with the app op that belongs to it.
 */
public final class PermissionChecker {
  /**
   * Checks whether the calling process holds the given permission and whether its app op is
   * allowed.
   *
   * @param context context to check the permission in
   * @param permission permission to check for
   * @return 0 if the permission is granted, -1 if the permission is denied, -2 if the permission
   * is held but its app op is not allowed
   */
  public static int checkCallingPermission(Context context, String permission) {
    // Only a caller in this same process has a known package; any other caller gets null and is
    // resolved from its uid below. Outside an incoming binder call, the calling pid is this
    // process's own.
    String packageName =
            Binder.getCallingPid() == Process.myPid() ? context.getPackageName() : null;
    return checkPermissionForUid(context, permission, Binder.getCallingPid(), Binder.getCallingUid(),
            packageName);
  }

  /**
   * Checks the permission for the given process and, if the permission maps to an app op, that
   * the op is allowed for the package. A null package name is resolved from the uid.
   */
  public static int checkPermissionForUid(Context context, String permission, int callerPid,
                                          int callerUid, String packageName) {
    // The runtime grant is checked first, so a denied permission returns -1 before any op lookup.
    if (context.checkPermission(permission, callerPid, callerUid) ==
            PackageManager.PERMISSION_DENIED) {
      return PackageManager.PERMISSION_DENIED;
    }

    String permissionOp = AppOpsManagerCompat.permissionToOp(permission);
    // When AppOpsManagerCompat.permissionToOp gives no op name, the grant alone decides.
    if (permissionOp == null) {
      return PackageManager.PERMISSION_GRANTED;
    }
    if (packageName == null) {
      String[] packages = context.getPackageManager().getPackagesForUid(callerUid);
      // A uid with no packages counts as denied (-1), not -2. With several packages, only the
      // first is checked.
      if (packages == null || packages.length <= 0) {
        return PackageManager.PERMISSION_DENIED;
      }
      packageName = packages[0];
    }

    // This app's own uid and package go through AppOpsManagerCompat.checkOrNoteProxyOp with callerUid; any other caller goes
    // through AppOpsManagerCompat.noteProxyOpNoThrow. Anything other than MODE_ALLOWED gives -2.
    if (Process.myUid() != callerUid || !ObjectsCompat.equals(context.getPackageName(),
            packageName)) {
      if (AppOpsManagerCompat.noteProxyOpNoThrow(context, permissionOp, packageName) !=
              AppOpsManager.MODE_ALLOWED) {
        return -2;
      }
    } else if (AppOpsManagerCompat.checkOrNoteProxyOp(context, callerUid, permissionOp, packageName) !=
            AppOpsManager.MODE_ALLOWED) {
      return -2;
    }

    return PackageManager.PERMISSION_GRANTED;
  }

  /**
   * Checks whether this process holds the given permission and whether its app op is allowed.
   *
   * @param context context to check the permission in
   * @param permission permission to check for
   * @return 0 if the permission is granted, -1 if the permission is denied, -2 if the permission
   * is held but its app op is not allowed
   */
  public static int checkSelfPermission(Context context, String permission) {
    // The package is never null here, so the uid lookup is skipped.
    return checkPermissionForUid(context, permission, Process.myPid(), Process.myUid(),
            context.getPackageName());
  }
}
