/*
 * Declares the two kinds of action an action group can render, one with custom content and one
 * with an icon. It also holds static helpers that fill in default arguments before calling those
 * methods. Each helper opens a restart group, builds a dirty word from `changed`, and runs the
 * scope method only if some parameter may have changed; otherwise it skips the group. After
 * endRestartGroup it installs a block that calls the same helper again with the force bit set.
 * Bits in `defaults` mark which parameters the caller left out.
 */
package com.dalberen.course.ui.system.glass;

import unnamed.ScopeUpdateScope;
import unnamed.Unit;
import unnamed.Function0;
import unnamed.Composer;
import unnamed.ActionIcon;
import unnamed.ChangedFlags;
import unnamed.ComposerImpl;
import unnamed.Function2;

public interface LiquidActionGroupScope {
    /**
     * The last two parameters carry the composer and a per-parameter change word, in the same bit
     * layout the helpers below build.
     */
    void action_WH_ejsw(int index, String contentDescription, Function0 onClick, boolean enabled, float height, float scale, Function2 content, Composer composer, int changed);

    void action_nbWgWpA(int index, ActionIcon icon, String contentDescription, Function0 onClick, boolean enabled, float height, float horizontalPadding, float scale, Composer composer, int changed);

    final class ComposeDefaultImpls {

        /**
         * Entry point for the restart block. It forwards unchanged to the private restart lambda.
         */
        public static Unit restartAction(int index, String contentDescription, Function0 onClick, boolean enabled, float height, float scale, Function2 content, LiquidActionGroupScope scope, int changed, int defaults, Composer composer, int restartChanged) {
            return action_default_GHTll3U$lambda$1(index, contentDescription, onClick, enabled, height, scale, content, scope, changed, defaults, composer, restartChanged);
        }

        public static final void action$default_GHTll3U(int index, String contentDescription, Function0 onClick, boolean enabled, float height, float scale, Function2 content, LiquidActionGroupScope scope, Composer composer, int changed, int defaults) {
            int dirty;
            ComposerImpl composerImpl = (ComposerImpl) composer;
            // Every path must reach endRestartGroup below, which closes this group.
            composerImpl.startRestartGroup(39895843);
            // Each parameter uses a 3-bit slot starting at bit 1, and bit 0 is a force flag. In a
            // slot, 0 means unknown, so the composer compares the value; 1 means the same; 2 means
            // different. For example, index uses bits 1–2, so 2 means unchanged and 4 means
            // changed.
            if ((changed & 6) == 0) {
                dirty = changed | (composerImpl.changedInt(index) ? 4 : 2);
            } else {
                dirty = changed;
            }
            if ((changed & 48) == 0) {
                dirty |= composerImpl.changed(contentDescription) ? 32 : 16;
            }
            if ((changed & 384) == 0) {
                dirty |= composerImpl.changedInstance(onClick) ? 256 : 128;
            }
            // Bit 3 of `defaults` means enabled was omitted. Its slot is set to both bits (3072)
            // so no comparison is made.
            if ((defaults & 8) != 0) {
                dirty |= 3072;
            } else if ((changed & 3072) == 0) {
                dirty |= composerImpl.changedBoolean(enabled) ? 2048 : 1024;
            }
            if ((defaults & 16) != 0) {
                dirty |= 24576;
            } else if ((changed & 24576) == 0) {
                dirty |= composerImpl.changedFloat(height) ? 16384 : 8192;
            }
            if ((defaults & 32) != 0) {
                dirty |= 196608;
            } else if ((changed & 196608) == 0) {
                dirty |= composerImpl.changedFloat(scale) ? 131072 : 65536;
            }
            if ((1572864 & changed) == 0) {
                dirty |= composerImpl.changedInstance(content) ? 1048576 : 524288;
            }
            if ((changed & 12582912) == 0) {
                // The third bit of the scope slot (16777216) picks between changedInstance and
                // changed for the comparison.
                dirty |= ((changed & 16777216) == 0 ? composerImpl.changed(scope) : composerImpl.changedInstance(scope)) ? 8388608 : 4194304;
            }
            // The mask is bit 0 plus the low bit of all eight slots, and 4793490 is that set of
            // low bits alone. The body is skipped only when nothing is forced and every slot reads
            // unchanged or defaulted.
            if (composerImpl.shouldExecute(dirty & 1, (dirty & 4793491) != 4793490)) {
                // Defaults apply only on the executing path: enabled true, height 34, scale 1.
                if ((defaults & 8) != 0) {
                    enabled = true;
                }
                if ((defaults & 16) != 0) {
                    height = 34.0f;
                }
                if ((defaults & 32) != 0) {
                    scale = 1.0f;
                }
                // The mask keeps slot bits 1–24 and clears the force bit before the word is passed
                // on.
                scope.action_WH_ejsw(index, contentDescription, onClick, enabled, height, scale, content, composerImpl, dirty & 33554430);
            } else {
                composerImpl.skipToGroupEnd();
            }
            // A null update scope means no restart block is installed.
            ScopeUpdateScope updateScope = composerImpl.endRestartGroup();
            if (updateScope != null) {
                // Copies into effectively final locals so the lambda can capture them.
                boolean enabledValue = enabled;
                float heightValue = height;
                float scaleValue = scale;
                updateScope.block = (restartComposer, restartChanged) -> restartAction(index, contentDescription, onClick, enabledValue, heightValue, scaleValue, content, scope, changed, defaults, (Composer) restartComposer, (Integer) restartChanged);
            }
        }

        /**
         * The icon variant has one more parameter, so every slot shifts. Description is slot 3
         * (384), scope is slot 9 (bits 25–27), and the `defaults` bits are 4, 16, 32, 64 and 128.
         */
        public static final void action$default_qKj4JfE(int index, ActionIcon icon, String contentDescription, Function0 onClick, boolean enabled, float height, float horizontalPadding, float scale, LiquidActionGroupScope scope, Composer composer, int changed, int defaults) {
            int dirty;
            String description;
            ComposerImpl composerImpl = (ComposerImpl) composer;
            composerImpl.startRestartGroup(1847781563);
            if ((changed & 6) == 0) {
                dirty = changed | (composerImpl.changedInt(index) ? 4 : 2);
            } else {
                dirty = changed;
            }
            if ((changed & 48) == 0) {
                dirty |= composerImpl.changed(icon) ? 32 : 16;
            }
            // All three branches give description the same value. Only the dirty bits differ.
            if ((defaults & 4) != 0) {
                dirty |= 384;
                description = contentDescription;
            } else if ((changed & 384) == 0) {
                description = contentDescription;
                dirty |= composerImpl.changed(contentDescription) ? 256 : 128;
            } else {
                description = contentDescription;
            }
            if ((changed & 3072) == 0) {
                dirty |= composerImpl.changedInstance(onClick) ? 2048 : 1024;
            }
            if ((defaults & 16) != 0) {
                dirty |= 24576;
            } else if ((changed & 24576) == 0) {
                dirty |= composerImpl.changedBoolean(enabled) ? 16384 : 8192;
            }
            if ((defaults & 32) != 0) {
                dirty |= 196608;
            } else if ((changed & 196608) == 0) {
                dirty |= composerImpl.changedFloat(height) ? 131072 : 65536;
            }
            if ((defaults & 64) != 0) {
                dirty |= 1572864;
            } else if ((changed & 1572864) == 0) {
                dirty |= composerImpl.changedFloat(horizontalPadding) ? 1048576 : 524288;
            }
            if ((defaults & 128) != 0) {
                dirty |= 12582912;
            } else if ((changed & 12582912) == 0) {
                dirty |= composerImpl.changedFloat(scale) ? 8388608 : 4194304;
            }
            // As in the first helper, bit 27 (134217728) picks between changedInstance and changed
            // for the scope.
            if ((changed & 100663296) == 0) {
                dirty |= ((changed & 134217728) == 0 ? composerImpl.changed(scope) : composerImpl.changedInstance(scope)) ? 67108864 : 33554432;
            }
            // 38347922 is the low bit of all nine slots. The body is skipped only when every slot
            // reads unchanged or defaulted and bit 0 is clear.
            if (composerImpl.shouldExecute(dirty & 1, (dirty & 38347923) != 38347922)) {
                // Defaults: no description, enabled true, height 34, horizontal padding 16, scale
                // 1.
                if ((defaults & 4) != 0) {
                    description = null;
                }
                if ((defaults & 16) != 0) {
                    enabled = true;
                }
                if ((defaults & 32) != 0) {
                    height = 34.0f;
                }
                if ((defaults & 64) != 0) {
                    horizontalPadding = 16.0f;
                }
                if ((defaults & 128) != 0) {
                    scale = 1.0f;
                }
                // The mask keeps bits 1–27 and drops the force flag.
                scope.action_nbWgWpA(index, icon, description, onClick, enabled, height, horizontalPadding, scale, composerImpl, dirty & 268435454);
            } else {
                composerImpl.skipToGroupEnd();
            }
            ScopeUpdateScope updateScope = composerImpl.endRestartGroup();
            if (updateScope != null) {
                // Captures the values as they stand after any defaults were applied.
                String descriptionValue = description;
                boolean enabledValue = enabled;
                float heightValue = height;
                float paddingValue = horizontalPadding;
                float scaleValue = scale;
                updateScope.block = (restartComposer, restartChanged) -> restartActionWithIcon(index, icon, descriptionValue, onClick, enabledValue, heightValue, paddingValue, scaleValue, scope, changed, defaults, (Composer) restartComposer, (Integer) restartChanged);
            }
        }

        private static final Unit action_default_GHTll3U$lambda$1(int index, String contentDescription, Function0 onClick, boolean enabled, float height, float scale, Function2 content, LiquidActionGroupScope scope, int changed, int defaults, Composer composer, int restartChanged) {
            // changed | 1 sets the force bit, so the re-run cannot skip. The original `defaults`
            // is passed on, so omitted parameters are filled the same way again.
            action$default_GHTll3U(index, contentDescription, onClick, enabled, height, scale, content, scope, composer, ChangedFlags.update(changed | 1), defaults);
            return Unit.INSTANCE;
        }

        private static final Unit action_default_qKj4JfE$lambda$0(int index, ActionIcon icon, String contentDescription, Function0 onClick, boolean enabled, float height, float horizontalPadding, float scale, LiquidActionGroupScope scope, int changed, int defaults, Composer composer, int restartChanged) {
            action$default_qKj4JfE(index, icon, contentDescription, onClick, enabled, height, horizontalPadding, scale, scope, composer, ChangedFlags.update(changed | 1), defaults);
            return Unit.INSTANCE;
        }

        /**
         * Restart entry for the icon variant. It forwards to the private lambda, which re-invokes
         * action$default_qKj4JfE.
         */
        public static Unit restartActionWithIcon(int index, ActionIcon icon, String contentDescription, Function0 onClick, boolean enabled, float height, float horizontalPadding, float scale, LiquidActionGroupScope scope, int changed, int defaults, Composer composer, int restartChanged) {
            return action_default_qKj4JfE$lambda$0(index, icon, contentDescription, onClick, enabled, height, horizontalPadding, scale, scope, changed, defaults, composer, restartChanged);
        }
    }
}
