/*
 * One Function1 class that stands for many small callbacks, picking its behaviour from kind. Most
 * kinds cast the argument and forward it to one static function in the screen, service or glass
 * component code. Kinds 17, 20, 22, 23, 24 and 25 only cast and return Unit, kind 18 draws the
 * node's content, and kind 21 builds a ScrollPosition. Any kind not listed, such as values above
 * 28, falls to the picker offset computation.
 */
package unnamed;

import com.dalberen.course.fragment.GradesFragment;
import com.dalberen.course.service.GrabService;
import com.dalberen.course.ui.screen.GrabProScreenKt;
import com.dalberen.course.ui.screen.GrabQueueScreenKt;
import com.dalberen.course.ui.screen.GradeRowIdentityKt;
import com.dalberen.course.ui.screen.GradesScreenKt;
import com.dalberen.course.ui.system.LiquidSelectionComponentsKt;
import com.dalberen.course.ui.system.glass.DampedDragAnimation;
import com.dalberen.course.ui.system.glass.LiquidActionGroupKt;
import com.dalberen.course.ui.system.glass.LiquidColorFieldKt;

import java.util.List;
import java.util.Map;

public final class MultiLambdaDispatch implements Function1 {
    public MultiLambdaDispatch(byte internalKind) { this.kind = internalKind; }
    /**
     * index and owner are ignored; this constructor only fixes kind 22, which returns Unit.
     */
    public MultiLambdaDispatch(int index, ListStateOwner owner) { this.kind = 22; }

    public final byte kind;

    @Override
    public final Object invoke(Object obj) {
        // Every branch casts obj first, so an argument of the wrong type throws ClassCastException
        // even in branches that then return Unit.
        switch (kind) {
            case 0: {
                SemanticsReceiver receiver = (SemanticsReceiver) obj;
                return GrabProScreenKt.renderStatusLine(receiver);
            } case 1: {
                SemanticsReceiver receiver = (SemanticsReceiver) obj;
                return GrabProScreenKt.GrabProScreenSection(receiver);
            } case 2: {
                Integer page = (Integer) obj;
                return GrabQueueScreenKt.queueItemKey(page);
            } case 3: {
                // Kinds 3 through 10 each pass a map entry to a different GrabService helper.
                Map.Entry entry = (Map.Entry) obj;
                return GrabService.formatEntry(entry);
            } case 4: {
                Map.Entry entry = (Map.Entry) obj;
                return GrabService.describeEntry(entry);
            } case 5: {
                Map.Entry entry = (Map.Entry) obj;
                return GrabService.selectEntryKey(entry);
            } case 6: {
                Map.Entry entry = (Map.Entry) obj;
                return GrabService.selectEntryValue(entry);
            } case 7: {
                Map.Entry entry = (Map.Entry) obj;
                return GrabService.matchEntry(entry);
            } case 8: {
                Map.Entry entry = (Map.Entry) obj;
                return GrabService.sortEntry(entry);
            } case 9: {
                Map.Entry entry = (Map.Entry) obj;
                return GrabService.filterEntry(entry);
            } case 10: {
                Map.Entry entry = (Map.Entry) obj;
                return GrabService.summarizeEntry(entry);
            } case 11: {
                String str = (String) obj;
                return GradeRowIdentityKt.formatRowKey(str);
            } case 12: {
                String str = (String) obj;
                return GradesFragment.mapGradeText(str);
            } case 13: {
                // Kinds 13 and 14 map the same integer index to a row key and to a content type
                // respectively.
                Integer index = (Integer) obj;
                return GradesScreenKt.gradeRowKey(index);
            } case 14: {
                Integer index = (Integer) obj;
                return GradesScreenKt.gradeRowContentType(index);
            } case 15: {
                GradeItem item = (GradeItem) obj;
                return GradesScreenKt.gradeKeyOf(item);
            } case 16: {
                List list = (List) obj;
                return GradesScreenKt.gradeListSummary(list);
            } case 17: {
                // Kinds 17, 20, 22, 23, 24 and 25 do nothing with their argument after the cast.
                PlacementContext scope = (PlacementContext) obj;
                return Unit.INSTANCE;
            } case 18: {
                // The handle is cast to LayoutNodeDrawScope before drawing, and a null handle
                // throws at getClass before anything is drawn.
                ContentDrawHandle drawScope = (ContentDrawHandle) obj;
                drawScope.getClass();
                ((LayoutNodeDrawScope) drawScope).drawContent();
                return Unit.INSTANCE;
            } case 19: {
                ((Integer) obj).getClass();
                // Reached only after obj was cast to Integer and dereferenced, so a null argument
                // throws NullPointerException instead of returning null.
                return null;
            } case 20: {
                PlacementContext scope = (PlacementContext) obj;
                return Unit.INSTANCE;
            } case 21: {
                // Expects at least two Number elements: the first becomes the first ScrollPosition
                // argument and the second the second. A shorter list throws
                // IndexOutOfBoundsException. Example: [3, 120] gives ScrollPosition(3, 120).
                List list = (List) obj;
                Object first = list.get(0);
                int intValue = ((Number) first).intValue();
                Object second = list.get(1);
                int intValue2 = ((Number) second).intValue();
                return new ScrollPosition(intValue, intValue2);
            } case 22: {
                GestureEvent event = (GestureEvent) obj;
                return Unit.INSTANCE;
            } case 23: {
                TextValue value = (TextValue) obj;
                return Unit.INSTANCE;
            } case 24: {
                List list = (List) obj;
                return Unit.INSTANCE;
            } case 25: {
                ImeActionValue imeAction = (ImeActionValue) obj;
                return Unit.INSTANCE;
            } case 26: {
                SemanticsReceiver receiver = (SemanticsReceiver) obj;
                return LiquidActionGroupKt.actionGroupSemantics(receiver);
            } case 27: {
                DampedDragAnimation animation = (DampedDragAnimation) obj;
                return LiquidColorFieldKt.colorFieldProgress(animation);
            } case 28: {
                DampedDragAnimation animation = (DampedDragAnimation) obj;
                return LiquidSelectionComponentsKt.segmentedIndicatorLayer(animation);
            } default: {
                // Also reached for negative bytes and any other value not matched above.
                Integer page = (Integer) obj;
                return LiquidSelectionComponentsKt.computePickerIndexOffset(page);
            }
        }
    }
}
