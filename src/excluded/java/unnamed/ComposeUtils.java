/*
 * Composable helpers that emit content either inside a two-layer frame or directly, chosen by the
 * boolean read from localFlag. ModifiedContent wraps its modifier and content in a lambda and
 * routes it through Content. Both helpers store an update block on the restart scope so the
 * runtime can re-run them with the same arguments.
 */
package unnamed;

public abstract class ComposeUtils {

    public static final LocalProvider localFlag;

    static {
        LambdaDefaults defaults = LambdaDefaults.booleanDefault;
        localFlag = new LocalProvider(defaults, (byte) 0);
    }

    public static final void ModifiedContent(UiModifier modifier, ComposableBlock content, ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(2030306128);
        int dirty = changed | 0x30;
        if ((dirty & 0x2db) == 146 && state.isSkipping()) {
            state.skipToGroupEnd();
        } else {
            Content(LambdaFactory.composableLambda(state, -1412121685, new ModifierContentLambda((byte) 1, dirty, modifier, content)), state, 6);
        }
        RestartScope scope = state.endRestartGroup();
        // A null scope means nothing can restart this group, so no update block is stored.
        if (scope == null) {
            return;
        }
        scope.updateBlock = new ModifierRestartLambda(modifier, content, changed, (byte) 3);
    }

    public static final void Content(ComposableBlock content, ComposerHandle composer, int changed) {
        ComposerState state = (ComposerState) composer;
        state.startRestartGroup(105277445);
        if ((changed & 0xb) == 2 && state.isSkipping()) {
            state.skipToGroupEnd();
        } else if (!(Boolean) state.consume(localFlag)) {
            state.startReplaceGroup(274740723);
            ContentFrame.render(FrameStyles.outer, FrameSpecs.outerSpec, FrameStyles.inner, FrameSpecs.innerSpec, LambdaFactory.composableLambda(state, -1138991995, new FramedContentLambda(content, changed)), state, 27696);
            state.endGroup(false);
        } else {
            state.startReplaceGroup(274741234);
            content.invoke(state, Integer.valueOf(6));
            state.endGroup(false);
        }
        RestartScope scope = state.endRestartGroup();
        if (scope == null) {
            return;
        }
        scope.updateBlock = new ContentRestartLambda(content, changed, (byte) 3);
    }
}
