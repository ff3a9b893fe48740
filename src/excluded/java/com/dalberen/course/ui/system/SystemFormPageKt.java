/*
 * Builds a form-style subpage. SystemFormPage checks its arguments and folds per-argument change
 * flags into one dirty mask. It then either skips or hands GlassSubpage a remembered lambda that
 * holds title, the optional leading action, modifier and trailingAction. The private content
 * functions, reached through the public invoke entry points, emit the pieces: pageScaffoldContent
 * gives GlassPageScaffold a BottomBarLambda and a PageBodyLambda, actionButtonsContent lays out a
 * full-width bar with up to two weighted slots, and titleRowContent puts the body in a padded,
 * scrolling, width-capped column. Every node is opened and closed in strict pairs on the shared
 * composer, and the restart scope replays SystemFormPage with its captured arguments.
 */
package com.dalberen.course.ui.system;

import unnamed.Alignment;
import unnamed.Alignments;
import unnamed.BackgroundModifier;
import unnamed.BottomBarLambda;
import unnamed.ChangedFlags;
import unnamed.Clickable;
import unnamed.ColumnLayout;
import unnamed.ColumnMeasurePolicy;
import unnamed.ComposableActionLambda;
import unnamed.ComposeFactories;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.ComposerRemember;
import unnamed.CompositionLocalMap;
import unnamed.CoroutineContextElement;
import unnamed.DefaultValues;
import unnamed.Divider;
import unnamed.FillModifier;
import unnamed.Function0;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.MeasurePolicy;
import unnamed.ModifierCompanion;
import unnamed.NodeAction;
import unnamed.NodeFactory;
import unnamed.NodeSetter;
import unnamed.Padding;
import unnamed.PaddingValues;
import unnamed.PageBodyLambda;
import unnamed.PlaceholderConstants;
import unnamed.Preconditions;
import unnamed.RowLayout;
import unnamed.RowMeasurePolicy;
import unnamed.ScaleModifiers;
import unnamed.ScopeUpdateScope;
import unnamed.Scrolling;
import unnamed.SizeModifier;
import unnamed.SpacedArrangement;
import unnamed.SpacingAlignmentLambda;
import unnamed.SubpageContentLambda;
import unnamed.Unit;
import unnamed.Updater;
import unnamed.WeightModifier;

public final class SystemFormPageKt {
   /**
    * Here $changed is the Composer, content holds the caller's change flags, and $dirty1 is the
    * defaults mask, in which bit 8 marks leadingAction as left to its default.
    */
   public static final void SystemFormPage(String title, Function0 onBack, Function2 modifier, Function2 leadingAction, Function3 trailingAction, Composer $changed, int content, int $dirty1) {
      // A null title, onBack, modifier or trailingAction throws NullPointerException at once;
      // leadingAction is not checked because it may be null.
      title.getClass();
      onBack.getClass();
      modifier.getClass();
      trailingAction.getClass();
      ComposerImpl composer = (ComposerImpl) $changed;
      composer.startRestartGroup(-629938403);
      int dirty;
      // Each argument owns a 3-bit slot of the flags (title bits 1-2, onBack bits 4-6, and so on).
      // A zero slot means the caller passed no change information, so the composer is asked and 4
      // (changed) or 2 (same) is shifted into the slot.
      if ((content & 6) == 0) {
         dirty = (composer.changed(title) ? 4 : 2) | content;
      } else {
         dirty = content;
      }

      if ((content & 0x30) == 0) {
         dirty |= composer.changedInstance(onBack) ? 32 : 16;
      }

      if ((content & 0x180) == 0) {
         dirty |= composer.changedInstance(modifier) ? 256 : 128;
      }

      // A defaulted leadingAction gets 0xc00 in its slot (0b11, static), so it never counts as
      // changed and never blocks skipping.
      int leadingActionDefault = $dirty1 & 8;
      Function2 leading;
      if (leadingActionDefault != 0) {
         dirty |= 0xc00;
         leading = leadingAction;
      } else if ((content & 0xc00) == 0) {
         leading = leadingAction;
         dirty |= composer.changedInstance(leadingAction) ? 2048 : 1024;
      } else {
         leading = leadingAction;
      }

      if ((content & 0x6000) == 0) {
         dirty |= composer.changedInstance(trailingAction) ? 16384 : 8192;
      }

      // The mask 0x2493 keeps the low bit of every slot plus the force bit. It equals 9362
      // (2+16+128+1024+8192) only when all five arguments report same and nothing forces a run.
      // For example, a changed title sets 4 instead of 2, the masked value drops to 9360, and the
      // page is rebuilt.
      if (composer.shouldExecute(dirty & 1, (dirty & 0x2493) != 9362)) {
         // the leading action is optional and defaults to null
         if (leadingActionDefault != 0) {
            leading = null;
         }

         // onBack's slot is shifted from bits 4-6 down into GlassSubpage's first slot, and 0x30
         // marks the lambda slot static. For example, a changed onBack gives 32 >> 3 = 4, so the
         // flags become 0x34.
         GlassSubpageKt.GlassSubpage(onBack, ComposeFactories.rememberComposableLambda(-1183180834,
                 new SubpageContentLambda(title, leading, modifier, trailingAction, (byte) 5), composer), composer,
                 dirty >> 3 & 0xe | 0x30);
      } else {
         // Skipping keeps the subtree emitted on the previous pass.
         composer.skipToGroupEnd();
      }

      // When the composer returns a restart scope, its block replays SystemFormPage with the same
      // flags and with leading, which is already null if it was defaulted.
      ScopeUpdateScope scope = composer.endRestartGroup();
      if (scope != null) {
         scope.block = new ComposableActionLambda(title, onBack, modifier, leading, trailingAction, content, $dirty1);
      }
   }

   /**
    * onBack is the only parameter whose change is checked here; the other values are used as
    * given.
    */
   private static final Unit pageScaffoldContent(String title, Function2 modifier, Function2 leadingAction, Function3 trailingAction, Function0 onBack, Composer $composer, int $changed) {
      onBack.getClass();
      if (($changed & 6) == 0) {
         $changed |= ((ComposerImpl) $composer).changedInstance(onBack) ? 4 : 2;
      }

      // 0x13 keeps onBack's low slot bit, the next slot's low bit and the force bit. The value 18
      // (2+16) means onBack reported same and no rerun is forced, so the scaffold can be skipped.
      boolean shouldRun = ($changed & 0x13) != 18;
      int forceFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(forceFlag, shouldRun)) {
         // onBack's slot is moved 9 bits into GlassPageScaffold's fourth slot (bits 10-12), and
         // 0x1b0000 marks both lambda slots static. The defaults mask 22 (0b10110) selects
         // defaults for the three null arguments at positions 1, 2 and 4.
         GlassPageScaffoldKt.GlassPageScaffold(title, null, null, onBack, null,
                 ComposeFactories.rememberComposableLambda(142973199, new BottomBarLambda(modifier, leadingAction, (byte) 1), composer),
                 ComposeFactories.rememberComposableLambda(1343987915, new PageBodyLambda(trailingAction, (byte) 1), composer), composer,
                 $changed << 9 & 0x1c00 | 0x1b0000, 22);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * horizontalAlignment is optional leading content and backdrop is required trailing content;
    * each is invoked inside its own weighted box, and contentPadding is the change-flags word.
    */
   private static final Unit actionButtonsContent(Function2 horizontalAlignment, Function2 backdrop, Composer $composer, int contentPadding) {
      Alignment actionAlignment = Alignments.actionAlignment;
      // Zero flags are passed to each slot's content, so that content does its own change checks.
      Integer noChanges = 0;
      boolean shouldRun = (contentPadding & 3) != 2;
      int forceFlag = contentPadding & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(forceFlag, shouldRun)) {
         ModifierCompanion modifier = ModifierCompanion.INSTANCE;
         // The outer bar fills the width, takes its background color from the solid surface of the
         // wallpaper appearance colors read from the composition local, then adds
         // Clickable.barDecoration and Clickable.barInsets.
         CoroutineContextElement barModifier = Clickable.combine(Clickable.combine(BackgroundModifier.background(SizeModifier.fillMaxWidth(modifier, 1.0F),
                 ((WallpaperAppearanceColors) composer.consume(WallpaperAppearanceKt.getLocalWallpaperAppearanceColors()))
                 .getSolidSurface_0d7_KjU(), Clickable.defaultShape), Clickable.barDecoration), Clickable.barInsets);
         MeasurePolicy barPolicy = Divider.boxMeasurePolicy(Alignments.barAlignment, false);
         int barKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap barLocals = composer.currentCompositionLocalMap();
         CoroutineContextElement barNodeModifier = Clickable.materializeModifier(composer, barModifier);
         PlaceholderConstants.Companion.getClass();
         NodeFactory constructor = DefaultValues.constructor;
         // Every node follows the same sequence: open a reusable node, create it while inserting
         // or reuse the existing one on recomposition, then set measure policy, composition
         // locals, key hash and modifier. The end(true) calls below close these nodes in reverse
         // order.
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         NodeSetter setMeasurePolicy = DefaultValues.setMeasurePolicy;
         Updater.set(composer, setMeasurePolicy, barPolicy);
         NodeSetter setLocals = DefaultValues.setCompositionLocalMap;
         Updater.set(composer, setLocals, barLocals);
         Integer boxedKeyHash = barKeyHash;
         NodeSetter setKeyHash = DefaultValues.setCompositeKeyHash;
         Updater.set(composer, setKeyHash, boxedKeyHash);
         NodeAction applyKeyHash = DefaultValues.applyKeyHash;
         Updater.apply(composer, applyKeyHash);
         NodeSetter setModifier = DefaultValues.setModifier;
         Updater.set(composer, setModifier, barNodeModifier);
         // The inner row is capped at 680 width, fills the bar's width, and gets page padding plus
         // 12 through symmetricPadding.
         CoroutineContextElement rowModifier = Padding.symmetricPadding(SizeModifier.fillMaxWidth(SizeModifier.maxWidth(modifier, 680.0F), 1.0F),
                 SystemUiKt.getPagePadding(), 12.0F);
         // Children are spaced 12 apart; the flags 54 mark both arguments of rowMeasurePolicy as
         // static (6 for slot 0, 48 for slot 1).
         RowMeasurePolicy rowPolicy = RowLayout.rowMeasurePolicy(new SpacedArrangement(12.0F, true, new SpacingAlignmentLambda((byte) 1)),
                 Alignments.rowAlignment, composer, 54);
         int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap rowLocals = composer.currentCompositionLocalMap();
         CoroutineContextElement rowNodeModifier = Clickable.materializeModifier(composer, rowModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         Updater.set(composer, setMeasurePolicy, rowPolicy);
         Updater.set(composer, setLocals, rowLocals);
         ComposerRemember.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, applyKeyHash);
         Updater.set(composer, setModifier, rowNodeModifier);
         // A replace group with its own key is opened even when there is no leading content. This
         // keeps the groups that follow at the same position whether or not a leading action is
         // present.
         if (horizontalAlignment == null) {
            composer.startReplaceGroup(5069267);
            composer.end(false);
         } else {
            composer.startReplaceGroup(5069268);
            if (!(1.0F > 0.0)) {
               Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
            }

            // Leading and trailing boxes both get weight 1, so when both exist they split the
            // row's remaining width equally, and without leading content the trailing box takes
            // all of it.
            WeightModifier leadingWeight = new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : 1.0F, true);
            MeasurePolicy leadingPolicy = Divider.boxMeasurePolicy(actionAlignment, false);
            int leadingKeyHash = Long.hashCode(composer.compoundKeyHash);
            CompositionLocalMap leadingLocals = composer.currentCompositionLocalMap();
            CoroutineContextElement leadingNodeModifier = Clickable.materializeModifier(composer, leadingWeight);
            composer.startReusableNode();
            if (composer.inserting) {
               composer.createNode(constructor);
            } else {
               composer.useNode();
            }

            Updater.set(composer, setMeasurePolicy, leadingPolicy);
            Updater.set(composer, setLocals, leadingLocals);
            ComposerRemember.updateKeyHash(leadingKeyHash, composer, setKeyHash, composer, applyKeyHash);
            Updater.set(composer, setModifier, leadingNodeModifier);
            horizontalAlignment.invoke(composer, noChanges);
            // end(true) closes the leading box node, then end(false) closes the replace group.
            composer.end(true);
            composer.end(false);
         }

         float weightValue = 1.0F;
         if (!(1.0F > 0.0)) {
            Preconditions.throwIllegalArgument("invalid weight; must be greater than zero");
         }

         WeightModifier trailingWeight = new WeightModifier(1.0F > Float.MAX_VALUE ? Float.MAX_VALUE : weightValue, true);
         // The trailing box uses the same actionAlignment as the leading box, so both contents sit
         // alike within their halves.
         MeasurePolicy trailingPolicy = Divider.boxMeasurePolicy(actionAlignment, false);
         int trailingKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap trailingLocals = composer.currentCompositionLocalMap();
         CoroutineContextElement trailingNodeModifier = Clickable.materializeModifier(composer, trailingWeight);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         Updater.set(composer, setMeasurePolicy, trailingPolicy);
         Updater.set(composer, setLocals, trailingLocals);
         ComposerRemember.updateKeyHash(trailingKeyHash, composer, setKeyHash, composer, applyKeyHash);
         Updater.set(composer, setModifier, trailingNodeModifier);
         backdrop.invoke(composer, noChanges);
         // These three end(true) calls close the trailing box, the row and the bar, mirroring the
         // three node opens above.
         composer.end(true);
         composer.end(true);
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   /**
    * trailingAction is the page body and headerContent is padding applied to the outer box; a
    * different padding object makes the box rebuild.
    */
   private static final Unit titleRowContent(Function3 trailingAction, PaddingValues headerContent, Composer $composer, int $changed) {
      headerContent.getClass();
      if (($changed & 6) == 0) {
         $changed |= ((ComposerImpl) $composer).changed(headerContent) ? 4 : 2;
      }

      // As in pageScaffoldContent, 18 means headerContent reported same and no rerun is forced.
      boolean shouldRun = ($changed & 0x13) != 18;
      int forceFlag = $changed & 1;
      ComposerImpl composer = (ComposerImpl) $composer;
      if (composer.shouldExecute(forceFlag, shouldRun)) {
         FillModifier fillMaxSize = SizeModifier.fillMaxSize;
         // The outer box fills all available space and is then inset by headerContent.
         CoroutineContextElement pageModifier = Padding.padding(fillMaxSize, headerContent);
         MeasurePolicy pagePolicy = Divider.boxMeasurePolicy(Alignments.pageAlignment, false);
         int pageKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap pageLocals = composer.currentCompositionLocalMap();
         CoroutineContextElement pageNodeModifier = Clickable.materializeModifier(composer, pageModifier);
         PlaceholderConstants.Companion.getClass();
         NodeFactory constructor = DefaultValues.constructor;
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         NodeSetter setMeasurePolicy = DefaultValues.setMeasurePolicy;
         Updater.set(composer, setMeasurePolicy, pagePolicy);
         NodeSetter setLocals = DefaultValues.setCompositionLocalMap;
         Updater.set(composer, setLocals, pageLocals);
         Integer boxedKeyHash = pageKeyHash;
         NodeSetter setKeyHash = DefaultValues.setCompositeKeyHash;
         Updater.set(composer, setKeyHash, boxedKeyHash);
         NodeAction applyKeyHash = DefaultValues.applyKeyHash;
         Updater.apply(composer, applyKeyHash);
         NodeSetter setModifier = DefaultValues.setModifier;
         Updater.set(composer, setModifier, pageNodeModifier);
         // The column is capped at 680 width, fills the box, scrolls vertically with a remembered
         // scroll state, and gets page padding plus 16. Because the padding follows the scroll
         // modifier, it lies inside the scrolled content and moves with it.
         CoroutineContextElement columnModifier = Padding.symmetricPadding(Scrolling.verticalScroll(
                 SizeModifier.maxWidth(ModifierCompanion.INSTANCE, 680.0F).then(fillMaxSize), Scrolling.rememberScrollState(composer), true),
                 SystemUiKt.getPagePadding(), 16.0F);
         // Children are spaced 16 apart; the flags 6 mark the first argument static.
         ColumnMeasurePolicy columnPolicy = ColumnLayout.columnMeasurePolicy(new SpacedArrangement(16.0F, true, new SpacingAlignmentLambda((byte) 1)),
                 Alignments.columnAlignment, composer, 6);
         int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionLocalMap columnLocals = composer.currentCompositionLocalMap();
         CoroutineContextElement columnNodeModifier = Clickable.materializeModifier(composer, columnModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(constructor);
         } else {
            composer.useNode();
         }

         Updater.set(composer, setMeasurePolicy, columnPolicy);
         Updater.set(composer, setLocals, columnLocals);
         ComposerRemember.updateKeyHash(columnKeyHash, composer, setKeyHash, composer, applyKeyHash);
         Updater.set(composer, setModifier, columnNodeModifier);
         // The body runs with ScaleModifiers.INSTANCE as its receiver and flags 6, which marks the
         // receiver slot static so it is never treated as changed.
         trailingAction.invoke(ScaleModifiers.INSTANCE, composer, 6);
         // Closes the column first, then the outer box.
         composer.end(true);
         composer.end(true);
      } else {
         composer.skipToGroupEnd();
      }

      return Unit.INSTANCE;
   }

   // re-runs SystemFormPage when its restart scope is recomposed
   private static final Unit SystemFormPage$lambda$9(String title, Function0 onBack, Function2 modifier, Function2 leadingAction, Function3 trailingAction,
           int $changed, int $default, Composer $composer, int $force) {
      // OR-ing 1 sets the force bit, so the replayed call runs its body even when every argument
      // compares as same.
      SystemFormPage(title, onBack, modifier, leadingAction, trailingAction, $composer, ChangedFlags.updateChangedFlags($changed | 1), $default);
      return Unit.INSTANCE;
   }

   // entry points used by the generated lambda classes
   public static Unit invokeActionButtons(Function2 horizontalAlignment, Function2 backdrop, Composer $composer, int contentPadding) {
      return actionButtonsContent(horizontalAlignment, backdrop, $composer, contentPadding);
   }

   public static Unit invokePageScaffold(String title, Function2 modifier, Function2 leadingAction, Function3 trailingAction, Function0 onBack,
           Composer $composer, int $changed) {
      return pageScaffoldContent(title, modifier, leadingAction, trailingAction, onBack, $composer, $changed);
   }

   public static Unit invokeTitleRow(Function3 trailingAction, PaddingValues headerContent, Composer $composer, int $changed) {
      return titleRowContent(trailingAction, headerContent, $composer, $changed);
   }

   public static Unit invokeRestart(String title, Function0 onBack, Function2 modifier, Function2 leadingAction, Function3 trailingAction,
           int $changed, int $default, Composer $composer, int $force) {
      return SystemFormPage$lambda$9(title, onBack, modifier, leadingAction, trailingAction, $changed, $default, $composer, $force);
   }
}
