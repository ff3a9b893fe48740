/*
 * Dispatches a five-argument invoke by mode byte. Modes 0 and 1 run identical code: they build
 * change flags for three arguments and then either call co0.c or skip through Z. Any other mode
 * starts a text-processing activity for a slice of a CharSequence.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;

public final class ProcessTextDispatcher implements ab1 {
    public final byte mode;

    public ProcessTextDispatcher(byte b) {
        this.mode = b;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3, Object p4, Object p5) {
        byte b = this.mode;
        dc4 unit = dc4.a;
        switch (b) {
            case 0: {
                wz3 receiver = (wz3) p1;
                kz3 value = (kz3) p2;
                ha1 action = (ha1) p3;
                ma0 composer = (ma0) p4;
                int intValue = (Integer) p5;
                int changed;
                // Collect the change flags of the three arguments
                if ((intValue & 6) == 0) {
                    // Each argument owns a flag slot (6, 48, 384). If the caller left a slot
                    // empty, it is filled with the changed bit (4, 32, 256) or the unchanged bit
                    // (2, 16, 128). Bits 8 and 64 switch the comparison from g to i.
                    changed = intValue | (((intValue & 8) == 0 ? ((ub1) composer).g(receiver) : ((ub1) composer).i(receiver)) ? 4 : 2);
                } else {
                    changed = intValue;
                }
                if ((intValue & 48) == 0) {
                    changed |= ((intValue & 64) == 0 ? ((ub1) composer).g(value) : ((ub1) composer).i(value)) ? 32 : 16;
                }
                if ((intValue & 384) == 0) {
                    changed |= ((ub1) composer).i(action) ? 256 : 128;
                }
                // Mask 1171 keeps the three unchanged bits, 1024 and bit 1, so the body is skipped
                // only when all three slots read unchanged, 1024 is set and bit 1 is clear.
                // Example: intValue 1024 yields 1026|16|128 = 1170, so z3 is false; intValue 0
                // yields 146, so z3 is true.
                boolean z3 = (changed & 1171) != 1170;
                ub1 ub = (ub1) composer;
                if (ub.W(changed & 1, z3)) {
                    // Only bits 1 through 9 (mask 1022) reach co0.c.
                    co0.c(receiver, value, action, ub, changed & 1022);
                } else {
                    ub.Z();
                }
                return unit;
            }
            case 1: {
                wz3 receiver = (wz3) p1;
                kz3 value = (kz3) p2;
                ha1 action = (ha1) p3;
                ma0 composer = (ma0) p4;
                int intValue2 = (Integer) p5;
                int changed;
                if ((intValue2 & 6) == 0) {
                    changed = intValue2 | (((intValue2 & 8) == 0 ? ((ub1) composer).g(receiver) : ((ub1) composer).i(receiver)) ? 4 : 2);
                } else {
                    changed = intValue2;
                }
                if ((intValue2 & 48) == 0) {
                    changed |= ((intValue2 & 64) == 0 ? ((ub1) composer).g(value) : ((ub1) composer).i(value)) ? 32 : 16;
                }
                if ((intValue2 & 384) == 0) {
                    changed |= ((ub1) composer).i(action) ? 256 : 128;
                }
                boolean z4 = (changed & 1171) != 1170;
                ub1 ub2 = (ub1) composer;
                if (ub2.W(changed & 1, z4)) {
                    co0.c(receiver, value, action, ub2, changed & 1022);
                } else {
                    ub2.Z();
                }
                return unit;
            }
            default: {
                Context context = (Context) p1;
                ResolveInfo resolveInfo = (ResolveInfo) p2;
                boolean booleanValue = (Boolean) p3;
                CharSequence charSequence = (CharSequence) p4;
                long range = ((c34) p5).a;
                // The slice runs from c34.f(range) to c34.e(range); subSequence throws
                // IndexOutOfBoundsException if these fall outside the text or if start exceeds
                // end.
                String selectedText = charSequence.subSequence(c34.f(range), c34.e(range)).toString();
                Intent action = new Intent().setAction("android.intent.action.PROCESS_TEXT");
                ActivityInfo activityInfo = resolveInfo.activityInfo;
                // Names the resolved activity explicitly by package and class name, marks the text
                // read-only according to booleanValue and attaches the selected text.
                context.startActivity(action.setType("text/plain").putExtra("android.intent.extra.PROCESS_TEXT_READONLY", booleanValue).setClassName(activityInfo.packageName, activityInfo.name).putExtra("android.intent.extra.PROCESS_TEXT", selectedText));
                return unit;
            }
        }
    }
}
