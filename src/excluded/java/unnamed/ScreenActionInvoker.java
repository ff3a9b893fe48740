/*
 * Holds a Function1 that applies the stored text to its argument according to selector. Selectors
 * 2 and 7 test text against a Course or a SurveySavedData; every other selector writes semantics
 * onto a SemanticsPropertyReceiver. Selectors 4 and 5 run identical code.
 */
package unnamed;

import com.dalberen.course.manager.GrabQueueManager;
import com.dalberen.course.model.Course;
import com.dalberen.course.survey.SurveyRepository;
import com.dalberen.course.survey.SurveySavedData;
import com.dalberen.course.ui.screen.GrabQueueScreenKt;
import com.dalberen.course.ui.system.AnimatedIconSpecKt;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;
import com.dalberen.course.ui.system.TopBarActionRailKt;

public final class ScreenActionInvoker implements Function1 {
    public final byte selector;
    public final String text;

    public ScreenActionInvoker(String string2, byte by) {
        this.selector = by;
        this.text = string2;
    }

    @Override
    public final Object invoke(Object object) {
        byte by = this.selector;
        Unit unit = Unit.a;
        String text = this.text;
        // The argument is cast according to the branch, so passing a receiver when a Course is
        // expected, or the other way round, throws ClassCastException.
        switch (by) {
            // This branch catches any selector outside 0 to 7.
            default: {
                return TopBarActionRailKt.actionSemantics(text, (SemanticsPropertyReceiver) object);
            }
            case 7: {
                return SurveyRepository.matchesSavedSurvey(text, (SurveySavedData) object);
            }
            case 6: {
                return LiquidSelectionComponentsKt.drawSegmentLabelContent(text, (SemanticsPropertyReceiver) object);
            }
            case 5: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) object;
                // The description is set before the role, and the role is given the value 5.
                SemanticsSetters.setDescription(text, receiver);
                SemanticsSetters.setRole(5, receiver);
                return unit;
            }
            case 4: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) object;
                SemanticsSetters.setDescription(text, receiver);
                SemanticsSetters.setRole(5, receiver);
                return unit;
            }
            case 3: {
                return GrabQueueScreenKt.queueItemSemantics(text, (SemanticsPropertyReceiver) object);
            }
            case 2: {
                return GrabQueueManager.matchesCourse(text, (Course) object);
            }
            case 1: {
                SemanticsPropertyReceiver receiver = (SemanticsPropertyReceiver) object;
                // delegated property references are read before each assignment
                PropertyRef[] properties = SemanticsSetters.properties;
                SemanticsKey markerKey = SemanticsProps.marker;
                PropertyRef[] delegated = SemanticsSetters.properties;
                PropertyRef markerProperty = delegated[3];
                // A new SemanticsMarker is passed to receiver.a with the marker key, then text
                // with the label key; the array entries read above are not passed on.
                receiver.a(markerKey, new SemanticsMarker());
                SemanticsKey labelKey = SemanticsProps.label;
                PropertyRef labelProperty = delegated[2];
                receiver.a(labelKey, text);
                return unit;
            }
            // Selector 0 falls out of the switch to the iconSemantics call below.
            case 0:
        }
        return AnimatedIconSpecKt.iconSemantics(text, (SemanticsPropertyReceiver) object);
    }
}
