/*
 * Zero-argument supplier whose index picks one initial value. Indexes 0–5 delegate to the grades
 * route, 6–15 to the academic routes, 16 and 19 to theme code, and 24 onward to the capsule
 * navigation bar. Indexes 17, 18 and 20–23 yield constants, null or values from the login crypto
 * class. Any index not listed, including 29 and above or negative bytes, falls to
 * initialCapsuleWidth.
 */
package unnamed;

import com.dalberen.course.login.BuctSm2Crypto;
import com.dalberen.course.ui.route.AcademicGradesRouteKt;
import com.dalberen.course.ui.route.AcademicRoutesKt;
import com.dalberen.course.ui.system.CapsuleNavigationBarKt;
import com.dalberen.course.ui.theme.AppAppearanceKt;
import com.dalberen.course.ui.theme.AppSystemBarsKt;

public final class RouteFactory implements ha1 {

    public final byte index;

    public RouteFactory(byte index) {
        this.index = index;
    }

    @Override
    public final Object invoke() {

        return switch (index) {
            case 0 -> AcademicGradesRouteKt.initialGradesState();
            case 1 -> AcademicGradesRouteKt.initialGradesSelection();
            // Index 21 yields null; its place between cases 1 and 2 has no effect because cases
            // match by value.
            case 21 -> null;
            case 2 -> AcademicGradesRouteKt.initialGradesFilter();
            case 3 -> AcademicGradesRouteKt.initialGradesQuery();
            case 4 -> AcademicGradesRouteKt.initialGradesExpansion();
            case 5 -> AcademicGradesRouteKt.initialGradesVisibility();
            case 6 -> AcademicRoutesKt.initialAcademicState();
            case 7 -> AcademicRoutesKt.initialAcademicTab();
            case 8 -> AcademicRoutesKt.initialAcademicSelection();
            case 9 -> AcademicRoutesKt.initialAcademicFilter();
            case 10 -> AcademicRoutesKt.initialAcademicQuery();
            case 11 -> AcademicRoutesKt.initialAcademicExpansion();
            case 12 -> AcademicRoutesKt.initialAcademicVisibility();
            case 13 -> AcademicRoutesKt.initialAcademicPage();
            case 14 -> AcademicRoutesKt.initialAcademicSort();
            case 15 -> AcademicRoutesKt.initialAcademicDialog();

            case 16 -> AppAppearanceKt.initialAppearance();
            case 17 -> {
                // Reading this static field makes sure AppBarComposables is initialized before the
                // constant is returned; the returned value does not come from the local.
                LocalProvider localProvider = AppBarComposables.DefaultAnimationSpec;
                yield DefaultValues.INSTANCE;
            }
            case 18 -> {
                LocalProvider localProvider = AppBarComposables.DefaultAnimationSpec;
                yield PresetValues.DEFAULT;
            }
            case 19 -> AppSystemBarsKt.initialSystemBars();
            case 20 -> {
                // Each call builds a new ColorHolder from the fixed ARGB integer instead of
                // sharing one instance.
                ColorHolder colorHolder = new ColorHolder(ColorUtils.fromArgb(1308617531));
                yield colorHolder;
            }
            // Indexes 22 and 23 return the curve parameters and the secure random source supplied
            // by the login crypto class.
            case 22 -> BuctSm2Crypto.loadCurveParams();
            case 23 -> BuctSm2Crypto.getSecureRandom();

            case 24 -> CapsuleNavigationBarKt.initialCapsuleState();
            case 25 -> CapsuleNavigationBarKt.initialCapsuleOffset();
            case 26 -> CapsuleNavigationBarKt.initialCapsulePress();
            case 27 -> CapsuleNavigationBarKt.initialCapsuleScale();
            case 28 -> CapsuleNavigationBarKt.initialCapsuleAlpha();
            default -> CapsuleNavigationBarKt.initialCapsuleWidth();
        };
    }
}
