// Stand-in for pub.devrel.easypermissions.AfterPermissionGranted: marks a no-argument method that
// EasyPermissions.onRequestPermissionsResult calls again once every permission of the request
// code (the value) was granted.
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {
    int value();
}
