/*
 * Activity result contract that requests runtime permissions and returns a map from each
 * permission to whether it was granted. createIntent packs the permission array into the request
 * intent. getSynchronousResult answers without any launch when nothing is requested or everything
 * is already granted. parseResult pairs the returned permissions with their grant results.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RequestPermissionsContract extends ActivityResultContract {
   @Override
   public final Intent createIntent(Context context, Object input) {
      String[] permissions = (String[])input;
      permissions.getClass();
      // parseResult reads the permissions back from this same extra name.
      Intent intent = (new Intent("androidx.activity.result.contract.action.REQUEST_PERMISSIONS")).putExtra("androidx.activity.result.contract.extra.PERMISSIONS", permissions);
      intent.getClass();
      return intent;
   }

   @Override
   public final ActivityResultContract.SynchronousResult getSynchronousResult(Context context, Object input) {
      String[] permissions = (String[])input;
      permissions.getClass();
      if (permissions.length == 0) {
         // An empty request is answered at once with an empty map.
         return new ActivityResultContract.SynchronousResult(EmptyMapHolder.INSTANCE);
      } else {
         for(String permission : permissions) {
            // If any permission is not held yet, returning null makes the request go through the
            // system dialog.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
               return null;
            }
         }

         // The capacity never drops below 16; for example, three permissions still get 16.
         int capacity = CollectionUtil.mapCapacity(permissions.length);
         if (capacity < 16) {
            capacity = 16;
         }

         Map grants = new LinkedHashMap(capacity);

         // LinkedHashMap keeps the request order, and each permission maps to true because it is
         // already held.
         for(String permission : permissions) {
            grants.put(permission, Boolean.TRUE);
         }

         return new ActivityResultContract.SynchronousResult(grants);
      }
   }

   @Override
   public final Object parseResult(int resultCode, Intent intent) {
      // A cancelled result or missing extras give an empty map.
      if (resultCode == Activity.RESULT_OK && intent != null) {
         String[] permissions = intent.getStringArrayExtra("androidx.activity.result.contract.extra.PERMISSIONS");
         int[] grantResults = intent.getIntArrayExtra("androidx.activity.result.contract.extra.PERMISSION_GRANT_RESULTS");
         if (grantResults == null || permissions == null) {
            return EmptyMapHolder.INSTANCE;
         }

         ArrayList granted = new ArrayList(grantResults.length);

         for(int result : grantResults) {
            // A result counts as granted only when it equals PERMISSION_GRANTED, and it is paired
            // with the permission at the same index.
            granted.add(result == PackageManager.PERMISSION_GRANTED);
         }

         return MapUtil.toMap(ListUtils.zip(ArrayUtil.toList(permissions), granted));
      }

      return EmptyMapHolder.INSTANCE;
   }
}
