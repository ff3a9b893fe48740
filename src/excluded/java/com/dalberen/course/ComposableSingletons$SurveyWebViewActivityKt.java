/*
 * Supplies six fixed menu-item content blocks for a survey web view screen: three text labels
 * (copy link, share, open in browser) and three matching icons. Each block is a
 * ComposableLambdaHolder built when the class loads around a MenuComposableBodies object with its
 * own byte, kept in a static field and handed out by an accessor on INSTANCE; public static
 * bridges forward to the private bodies. Every body checks the changed flags with shouldExecute
 * and otherwise calls skipToGroupEnd. The copy and open-in-browser icons are built from path
 * commands on first use and cached in static fields, while the share icon comes from ShareIcons.
 */
package com.dalberen.course;

import unnamed.BasicColors;
import unnamed.BrowserIconCache;
import unnamed.ComposableLambdaHolder;
import unnamed.ComposerBackend;
import unnamed.ComposerHandle;
import unnamed.ContentLambda;
import unnamed.CopyIconCache;
import unnamed.IconComposables;
import unnamed.MenuComposableBodies;
import unnamed.PathDefaults;
import unnamed.ShareIcons;
import unnamed.SolidFill;
import unnamed.TextComposables;
import unnamed.UnitValue;
import unnamed.VectorImage;
import unnamed.VectorImageBuilder;
import unnamed.VectorPathBuilder;

public final class ComposableSingletons$SurveyWebViewActivityKt {
    /**
     * Single shared instance through which callers reach the holders, since the accessors are
     * instance methods.
     */
    public static final ComposableSingletons$SurveyWebViewActivityKt INSTANCE = new ComposableSingletons$SurveyWebViewActivityKt();

    /**
     * All six holders share the MenuComposableBodies type and differ only in key and byte
     * argument.
     */
    private static ContentLambda lambda$553286764 = new ComposableLambdaHolder(553286764, false, new MenuComposableBodies((byte) 0));

    private static ContentLambda lambda$723727087 = new ComposableLambdaHolder(723727087, false, new MenuComposableBodies((byte) 1));

    private static ContentLambda _lambda$_1205143645 = new ComposableLambdaHolder(-1205143645, false, new MenuComposableBodies((byte) 2));

    private static ContentLambda _lambda$_620750490 = new ComposableLambdaHolder(-620750490, false, new MenuComposableBodies((byte) 3));

    private static ContentLambda lambda$1598584292 = new ComposableLambdaHolder(1598584292, false, new MenuComposableBodies((byte) 4));

    private static ContentLambda _lambda$_2111989849 = new ComposableLambdaHolder(-2111989849, false, new MenuComposableBodies((byte) 5));

    /**
     * Each bridge passes the composer and flag word to its private body unchanged and returns that
     * body's UnitValue.
     */
    public static UnitValue openInBrowserIconContent(ComposerHandle composer, int changed) {
        return lambda__2111989849$lambda$5(composer, changed);
    }

    public static UnitValue shareSurveyTextContent(ComposerHandle composer, int changed) {
        return lambda__1205143645$lambda$2(composer, changed);
    }

    public static UnitValue openInBrowserTextContent(ComposerHandle composer, int changed) {
        return lambda_1598584292$lambda$4(composer, changed);
    }

    public static UnitValue copyLinkTextContent(ComposerHandle composer, int changed) {
        return lambda_553286764$lambda$0(composer, changed);
    }

    public static UnitValue shareIconContent(ComposerHandle composer, int changed) {
        return lambda__620750490$lambda$3(composer, changed);
    }

    public static UnitValue copyIconContent(ComposerHandle composer, int changed) {
        return lambda_723727087$lambda$1(composer, changed);
    }

    private static final UnitValue lambda_1598584292$lambda$4(ComposerHandle composer, int changed) {
        // hasChanges is false only when the low two bits are exactly binary 10: changed=2 gives
        // false, while 0, 1 or 3 give true; forceFlag keeps bit 0.
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            // Label reading "open in browser"; only the string is set and every style argument is
            // left at its default.
            TextComposables.text("在浏览器打开", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_553286764$lambda$0(ComposerHandle composer, int changed) {
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            // Label reading "copy survey link", with default styling like the other labels.
            TextComposables.text("复制问卷链接", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda_723727087$lambda$1(ComposerHandle composer, int changed) {
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            // The copy icon is built only while the shared cache is null; after the first build
            // every later run reuses the stored image.
            VectorImage copyIcon = CopyIconCache.contentCopy;
            if (copyIcon == null) {
                // Declared in a 24 by 24 viewport, so every coordinate below falls in that range.
                VectorImageBuilder imageBuilder = new VectorImageBuilder("Outlined.ContentCopy", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int fillType = PathDefaults.defaultFillType;
                SolidFill fill = new SolidFill(BasicColors.defaultIconFill);
                VectorPathBuilder pathBuilder = new VectorPathBuilder((byte) 3);
                // First subpath, the back sheet: from (16,1) to (4,1), a curve to (2,3), down to
                // (2,17), right to (4,17), up to (4,3), right to (16,3) and back to (16,1).
                pathBuilder.moveTo(16.0f, 1.0f);
                pathBuilder.lineTo(4.0f, 1.0f);
                pathBuilder.relativeCurveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                pathBuilder.relativeVerticalLineTo(14.0f);
                pathBuilder.relativeHorizontalLineTo(2.0f);
                pathBuilder.lineTo(4.0f, 3.0f);
                pathBuilder.relativeHorizontalLineTo(12.0f);
                pathBuilder.lineTo(16.0f, 1.0f);
                pathBuilder.close();
                // Second subpath, the front sheet's outer edge: from (19,5) around rounded corners
                // through (6,7), (6,21), (8,23), (19,23), (21,21) and (21,7).
                pathBuilder.moveTo(19.0f, 5.0f);
                pathBuilder.lineTo(8.0f, 5.0f);
                pathBuilder.relativeCurveTo(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                pathBuilder.relativeVerticalLineTo(14.0f);
                pathBuilder.relativeCurveTo(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                pathBuilder.relativeHorizontalLineTo(11.0f);
                pathBuilder.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                pathBuilder.lineTo(21.0f, 7.0f);
                pathBuilder.relativeCurveTo(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                pathBuilder.close();
                // Third subpath traces the rectangle from x 8 to 19 and y 7 to 21, lying inside
                // the front sheet's outline.
                pathBuilder.moveTo(19.0f, 21.0f);
                pathBuilder.lineTo(8.0f, 21.0f);
                pathBuilder.lineTo(8.0f, 7.0f);
                pathBuilder.relativeHorizontalLineTo(11.0f);
                pathBuilder.relativeVerticalLineTo(14.0f);
                pathBuilder.close();
                VectorImageBuilder.addPath(imageBuilder, pathBuilder.nodes, fill);
                copyIcon = imageBuilder.build();
                CopyIconCache.contentCopy = copyIcon;
            }
            // Drawn with no description, modifier or explicit tint, so those arguments take their
            // defaults.
            IconComposables.icon(copyIcon, null, null, 0L, composerImpl, 48, 12);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__1205143645$lambda$2(ComposerHandle composer, int changed) {
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            // Label reading "share survey", with default styling like the other labels.
            TextComposables.text("分享问卷", null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, composerImpl, 6, 0, 262142);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__2111989849$lambda$5(ComposerHandle composer, int changed) {
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            // The open-in-browser icon follows the same build-once pattern as the copy icon, using
            // BrowserIconCache.
            VectorImage openInBrowserIcon = BrowserIconCache.openInBrowser;
            if (openInBrowserIcon == null) {
                VectorImageBuilder imageBuilder = new VectorImageBuilder("Outlined.OpenInBrowser", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                int fillType = PathDefaults.defaultFillType;
                SolidFill fill = new SolidFill(BasicColors.defaultIconFill);
                VectorPathBuilder pathBuilder = new VectorPathBuilder((byte) 3);
                // First subpath, the window frame: from (19,4) to (5,4), rounded down to (3,6),
                // along the left to (5,20), across to (9,20) and (9,18), then inward to (5,18),
                // (5,8), (19,8) and (19,18).
                pathBuilder.moveTo(19.0f, 4.0f);
                pathBuilder.lineTo(5.0f, 4.0f);
                pathBuilder.relativeCurveTo(-1.11f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                pathBuilder.relativeVerticalLineTo(12.0f);
                pathBuilder.relativeCurveTo(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f);
                pathBuilder.relativeHorizontalLineTo(4.0f);
                pathBuilder.relativeVerticalLineTo(-2.0f);
                pathBuilder.lineTo(5.0f, 18.0f);
                pathBuilder.lineTo(5.0f, 8.0f);
                pathBuilder.relativeHorizontalLineTo(14.0f);
                pathBuilder.relativeVerticalLineTo(10.0f);
                pathBuilder.relativeHorizontalLineTo(-4.0f);
                pathBuilder.relativeVerticalLineTo(2.0f);
                pathBuilder.relativeHorizontalLineTo(4.0f);
                pathBuilder.relativeCurveTo(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                pathBuilder.lineTo(21.0f, 6.0f);
                pathBuilder.relativeCurveTo(0.0f, -1.1f, -0.89f, -2.0f, -2.0f, -2.0f);
                pathBuilder.close();
                // Second subpath, the arrow: from (12,10) to (8,14), (11,14), down to (11,20),
                // across to (13,20), up to (13,14), out to (16,14) and back to (12,10), an upward
                // arrow with a stem.
                pathBuilder.moveTo(12.0f, 10.0f);
                pathBuilder.relativeLineTo(-4.0f, 4.0f);
                pathBuilder.relativeHorizontalLineTo(3.0f);
                pathBuilder.relativeVerticalLineTo(6.0f);
                pathBuilder.relativeHorizontalLineTo(2.0f);
                pathBuilder.relativeVerticalLineTo(-6.0f);
                pathBuilder.relativeHorizontalLineTo(3.0f);
                pathBuilder.relativeLineTo(-4.0f, -4.0f);
                pathBuilder.close();
                VectorImageBuilder.addPath(imageBuilder, pathBuilder.nodes, fill);
                openInBrowserIcon = imageBuilder.build();
                BrowserIconCache.openInBrowser = openInBrowserIcon;
            }
            // Drawn with default description, modifier and tint, matching the copy icon's call.
            IconComposables.icon(openInBrowserIcon, null, null, 0L, composerImpl, 48, 12);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    private static final UnitValue lambda__620750490$lambda$3(ComposerHandle composer, int changed) {
        boolean hasChanges = (changed & 3) != 2;
        int forceFlag = changed & 1;
        ComposerBackend composerImpl = (ComposerBackend) composer;
        if (composerImpl.shouldExecute(forceFlag, hasChanges)) {
            // The share image is fetched from ShareIcons on every run; this body keeps no cached
            // copy of it.
            IconComposables.icon(ShareIcons.shareIcon(), null, null, 0L, composerImpl, 48, 12);
        } else {
            composerImpl.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }

    /**
     * Each accessor returns the same static holder on every call.
     */
    public final ContentLambda getLambda$_1205143645$app_release() {
        return _lambda$_1205143645;
    }

    public final ContentLambda getLambda$_2111989849$app_release() {
        return _lambda$_2111989849;
    }

    public final ContentLambda getLambda$_620750490$app_release() {
        return _lambda$_620750490;
    }

    public final ContentLambda getLambda$1598584292$app_release() {
        return lambda$1598584292;
    }

    public final ContentLambda getLambda$553286764$app_release() {
        return lambda$553286764;
    }

    public final ContentLambda getLambda$723727087$app_release() {
        return lambda$723727087;
    }
}
