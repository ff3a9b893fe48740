/*
 * Packs four two-argument callbacks into one Function2 class, selected by kind. Each constructor
 * stores its arguments in arg0, arg1 and flag and sets the kind. invoke casts them back and calls
 * the matching function: a course row, a glass chip transform, the grab-pro content or the login
 * content. Kinds 0 and 3 receive a Composer and an Integer, kind 2 two Integers, and kind 1 two
 * Floats.
 */
package unnamed;

import com.dalberen.course.model.Course;
import com.dalberen.course.ui.route.CourseListRouteKt;
import com.dalberen.course.ui.route.GrabProRouteKt;
import com.dalberen.course.ui.screen.LoginScreenKt;
import com.dalberen.course.ui.system.glass.GlassChipSurfaceKt;
import com.dalberen.course.ui.system.glass.InteractiveOptics;

public final class RouteLambda implements Function2 {
    /**
     * 0 is the course row, 1 the glass chip, 2 grab-pro and 3 login; invoke treats any value
     * outside 0 to 2 as login.
     */
    public final byte kind;
    public final Object arg0;
    public final Object arg1;
    public final boolean flag;

    /**
     * Kind 1: density in arg0, optics in arg1, checked state in flag.
     */
    public RouteLambda(ScreenDensity density, InteractiveOptics interactiveOptics, boolean checked) {
        kind = (byte) 1;
        arg0 = density;
        arg1 = interactiveOptics;
        flag = checked;
    }

    /**
     * Kind 0: course in arg0, callback in arg1.
     */
    public RouteLambda(boolean checked, Course course, Callback callback) {
        kind = (byte) 0;
        arg0 = course;
        flag = checked;
        arg1 = callback;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        byte b = this.kind;
        Object arg1 = this.arg1;
        Object value = this.arg0;

        boolean isChecked = this.flag;
        switch (b) {
                case 0:
                    // p0 and p1 must be a Composer and an Integer here, or the casts throw
                    // ClassCastException.
                    Composer composer = (Composer) p0;
                    Integer num = (Integer) p1;

                    return CourseListRouteKt.courseRowContent((Course) value, isChecked, (Callback) arg1, composer, num);
                case 1: {
                    ScreenDensity density = (ScreenDensity) value;
                    InteractiveOptics glassSpec = (InteractiveOptics) arg1;
                    // Kind 1 expects two Float arguments, unboxed into width and height for the
                    // transform.
                    float width = ((Float) p0).floatValue();
                    float height = ((Float) p1).floatValue();

                    return GlassChipSurfaceKt.chipGlassTransform(density, glassSpec, isChecked, width, height);
                }
                case 2: {
                    // The kind 2 constructor puts the Callback2 in arg0 and the Callback in arg1.
                    Callback callback = (Callback) arg1;
                    Callback2 callback2 = (Callback2) value;
                    Integer num1 = (Integer) p0;
                    Integer num2 = (Integer) p1;

                    return GrabProRouteKt.grabProContent(isChecked, callback, callback2, num1, num2);
                }
        }
        // Reached for kind 3, where arg0 holds the Function1 and arg1 the Callback.
        Function1  function1 =  (Function1) value;
        Callback callback3 = (Callback) arg1;

        Composer composer3 = (Composer) p0;
        Integer num3 = (Integer) p1;

        return LoginScreenKt.loginContent(isChecked, function1,
            callback3, composer3, num3);
    }

    public RouteLambda(boolean checked, Callback callback, Callback2 callback2) {
        kind = (byte) 2;
        flag = checked;
        arg1 = callback;
        arg0 = callback2;
    }

    /**
     * Kind 3 is handled by the fall-through path after the switch.
     */
    public RouteLambda(boolean checked, Function1 function1, Callback  function0) {
        kind = (byte) 3;
        flag = checked;
        arg0 = function1;
        arg1 = function0;
    }
}
