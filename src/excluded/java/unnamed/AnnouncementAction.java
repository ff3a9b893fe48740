/*
 * Adapts a captured announcement to a three-argument render callback. Kind 0 passes a LayoutScope,
 * the composer and Integer flags to AnnouncementDialogKt.renderContent; any other kind passes a
 * ContainerScope to renderAnnouncementBody instead.
 */
package unnamed;

import com.dalberen.course.announcement.AnnouncementDialogKt;
import com.dalberen.course.announcement.AnnouncementManager;

public final class AnnouncementAction implements Function3 {
    public final byte kind;
    public final AnnouncementManager.Announcement announcement;

    public AnnouncementAction(AnnouncementManager.Announcement announcement, byte b) {
        this.kind = b;
        this.announcement = announcement;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Arguments are cast without checks, so a receiver of the wrong scope type for the kind
        // throws ClassCastException.
        switch (kind) {
            case 0: {
                LayoutScope column = (LayoutScope) obj;
                Composer composer = (Composer) obj2;
                Integer flags = (Integer) obj3;
                return AnnouncementDialogKt.renderContent(announcement, column, composer, flags);
            }
            default: {
                ContainerScope aspectRatio = (ContainerScope) obj;
                Composer composer = (Composer) obj2;
                Integer flags = (Integer) obj3;
                return AnnouncementDialogKt.renderAnnouncementBody(announcement, aspectRatio, composer, flags);
            }
        }
    }
}
