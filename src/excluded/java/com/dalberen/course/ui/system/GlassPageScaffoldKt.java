/*
 * Builds a titled page. GlassPageScaffold fills in defaults for omitted arguments and bundles
 * content, title, subtitle, actions, onBack and insetContent into one PageContentLambda block. It
 * renders that block inside a new GlassWindowHost, or inside a plain layout node when a dialog
 * host is already present. scaffoldBody, topBarContent, backButtonContent, insetBody and
 * contentBody draw the page pieces: ScaffoldLayout, a SystemTopBar, an optional back button and
 * adjusted inset padding. The public invoke methods forward to these private bodies, and
 * recomposeScaffold reruns GlassPageScaffold from the lambda stored in the scope from
 * composer.v().
 */
package com.dalberen.course.ui.system;

import java.util.WeakHashMap;

import unnamed.Alignments;
import unnamed.BackButtonLambda;
import unnamed.ChangedFlags;
import unnamed.Clickable;
import unnamed.Color2;
import unnamed.ComposableBlock;
import unnamed.ComposableLambdas;
import unnamed.Composer;
import unnamed.ComposerImpl;
import unnamed.CoroutineContextElement;
import unnamed.DefaultValues;
import unnamed.Divider;
import unnamed.DpValue;
import unnamed.Function0;
import unnamed.Function2;
import unnamed.Function3;
import unnamed.HostScope;
import unnamed.InnerPadding;
import unnamed.InsetContentLambda;
import unnamed.InsetsHolder;
import unnamed.InsetsLookup;
import unnamed.LimitedInsets;
import unnamed.LocalValueMap;
import unnamed.MeasurePolicySpec;
import unnamed.ModifierCompanion;
import unnamed.NodeFactory;
import unnamed.NodeUpdater;
import unnamed.PaddingBuilder;
import unnamed.PageContentLambda;
import unnamed.PlaceholderConstants;
import unnamed.RangeUtils;
import unnamed.ScaffoldLayout;
import unnamed.ScheduleFocusEffect;
import unnamed.ScopeUpdateScope;
import unnamed.SizeModifier;
import unnamed.SystemInsets;
import unnamed.TopBarLambda;
import unnamed.Unit;
import unnamed.WrappedContentLambda;

public final class GlassPageScaffoldKt {

   /**
    * Each parameter owns a three-bit slot in $changed, starting at bit 1, tested through masks 6
    * (title), 48, 384, 3072, 24576, 196608 and 1572864 (insetContent). $default flags omitted
    * arguments with 2, 4, 8, 16 and 32, for modifier through content. title and insetContent have
    * no default bit, and a null for either throws from getClass.
    */
   public static final void GlassPageScaffold(String title, CoroutineContextElement modifier, String subtitle, Function0 onBack, Function3 actions, Function2 content, Function3 insetContent, Composer $composer, int $changed, int $default) {
      int dirty = $changed;
      title.getClass();
      insetContent.getClass();
      ComposerImpl composer = (ComposerImpl)$composer;
      composer.h0(-683500794);
      // If title's slot in $changed is zero, dirty gets 4 when composer.g(title) is true and 2
      // otherwise. Each later parameter follows the same pattern one slot higher.
      if(($changed & 6) == 0) {
         dirty = (composer.g(title)?4:2) | $changed;
      }

      CoroutineContextElement currentModifier;
      if(($default & 2) != 0) {
         // An omitted modifier fills both slot bits (48). currentModifier keeps the passed value
         // until the active branch swaps in ModifierCompanion.a. subtitle and onBack work the same
         // way, with null defaults.
         dirty |= 48;
         currentModifier = modifier;
      } else if(($changed & 48) == 0) {
         currentModifier = modifier;
         dirty |= composer.g(modifier)?32:16;
      } else {
         currentModifier = modifier;
      }

      String currentSubtitle;
      if(($default & 4) != 0) {
         dirty |= 384;
         currentSubtitle = subtitle;
      } else if(($changed & 384) == 0) {
         currentSubtitle = subtitle;
         dirty |= composer.g(subtitle)?256:128;
      } else {
         currentSubtitle = subtitle;
      }

      Function0 currentOnBack;
      if(($default & 8) != 0) {
         dirty |= 3072;
         currentOnBack = onBack;
      } else if(($changed & 3072) == 0) {
         currentOnBack = onBack;
         dirty |= composer.i(onBack)?2048:1024;
      } else {
         currentOnBack = onBack;
      }

      if(($default & 16) != 0) {
         dirty |= 24576;
      } else if(($changed & 24576) == 0) {
         dirty |= composer.i(actions)?16384:8192;
      }

      if(($default & 32) != 0) {
         dirty |= 196608;
      } else if(($changed & 196608) == 0) {
         dirty |= composer.i(content)?131072:65536;
      }

      // insetContent has no default bit, so only its slot in the caller's $changed can skip this
      // check.
      if(($changed & 1572864) == 0) {
         dirty |= composer.i(insetContent)?1048576:524288;
      }

      // 599187 selects bit 0 plus each slot's false value: 2, 16, 128, 1024, 8192, 65536 and
      // 524288, which sum to 599186. The second argument is false only when bit 0 is clear and
      // every slot reads as its false value; a defaulted slot counts, since 48 contains 16. If
      // title's g call returned true, giving 4, the sum differs and the argument is true.
      boolean active = composer.W(dirty & 1, (dirty & 599187) != 599186);
      Function3 currentActions;
      Function2 currentContent;
      // Defaults are resolved only here; the else branch keeps the raw arguments. The restart
      // lambda passes the original $default, so a rerun resolves the defaults again.
      if(active) {
         if(($default & 2) != 0) {
            currentModifier = ModifierCompanion.a;
         }

         if(($default & 4) != 0) {
            currentSubtitle = null;
         }

         if(($default & 8) != 0) {
            currentOnBack = null;
         }

         if(($default & 16) != 0) {
            currentActions = ComposableSingletons$GlassPageScaffoldKt.INSTANCE.getLambda$_17165171$app_release();
         } else {
            currentActions = actions;
         }

         if(($default & 32) != 0) {
            currentContent = ComposableSingletons$GlassPageScaffoldKt.INSTANCE.getLambda$_948526486$app_release();
         } else {
            currentContent = content;
         }

         ComposableBlock contentWithInsetForwarded = ComposableLambdas.L(959237789, new PageContentLambda(currentContent, title, currentSubtitle, currentActions, currentOnBack, insetContent), composer);
         // When composer.k yields null for LocalDialogHost, a new GlassWindowHost wraps the block
         // through WrappedContentLambda.
         if(composer.k(DialogHostKt.getLocalDialogHost()) == null) {
            composer.f0(269058728);
            // dirty >> 3 & 14 moves the modifier slot (bits 4 and 5) into bits 1 and 2, the
            // callee's first-parameter slot; for example, 32 becomes 4. The added 48 fills the
            // second slot.
            GlassWindowHostKt.GlassWindowHost(currentModifier, ComposableLambdas.L(1817264730, new WrappedContentLambda(contentWithInsetForwarded, (byte)4), composer), composer, dirty >> 3 & 14 | 48, 0);
            composer.r(false);
         } else {
            // Already inside a dialog host: lay the page out in a plain box.
            composer.f0(269116326);
            // composer.S selects composer.l(factory) or composer.s0(). NodeUpdater then writes the
            // measure policy, the local map, the boxed key hash and the modifier from Clickable.H,
            // and only after that is the block invoked with 6.
            CoroutineContextElement modifier$iv$iv = currentModifier.then(SizeModifier.c);
            MeasurePolicySpec measurePolicy$iv$iv = Divider.c(Alignments.k, false);
            int compositeKeyHash$iv$iv = Long.hashCode(composer.T);
            LocalValueMap localMap$iv$iv = composer.m();
            CoroutineContextElement modifier$iv = Clickable.H(composer, modifier$iv$iv);
            PlaceholderConstants.c.getClass();
            NodeFactory factory$iv$iv = DefaultValues.b;
            composer.j0();
            if(composer.S) {
               composer.l(factory$iv$iv);
            } else {
               composer.s0();
            }

            NodeUpdater.J(composer, DefaultValues.g, measurePolicy$iv$iv);
            NodeUpdater.J(composer, DefaultValues.f, localMap$iv$iv);
            Integer value$iv$iv = compositeKeyHash$iv$iv;
            NodeUpdater.J(composer, DefaultValues.j, value$iv$iv);
            NodeUpdater.E(composer, DefaultValues.k);
            NodeUpdater.J(composer, DefaultValues.d, modifier$iv);
            contentWithInsetForwarded.invoke(composer, Integer.valueOf(6));
            composer.r(true);
            composer.r(false);
         }
      } else {
         composer.Z();
         currentActions = actions;
         currentContent = content;
      }

      // title and insetContent are captured as passed. The other five use the resolved locals,
      // which are assigned on every path above.
      ScopeUpdateScope scope = composer.v();
      if(scope != null) {
         CoroutineContextElement finalModifier = currentModifier;
         String finalSubtitle = currentSubtitle;
         Function0 finalOnBack = currentOnBack;
         Function3 finalActions = currentActions;
         Function2 finalContent = currentContent;
         scope.d = (nextComposer, nextChanged) -> invokeRecomposeScaffold(title, finalModifier, finalSubtitle, finalOnBack, finalActions, finalContent, insetContent, $changed, $default, (Composer)nextComposer, (Integer)nextChanged);
      }

   }

   /**
    * Passes ScaffoldLayout.b a TopBarLambda holding title, subtitle, actions and onBack, the
    * content unchanged, colour Color2.i, a LimitedInsets made from InsetsLookup.g(composer).l with
    * 32, and an InsetContentLambda wrapping insetContent. The second argument of composer.W is
    * false only when $changed & 3 equals 2: a value of 2 gives false, while 0 or 3 give true.
    * topBarContent and backButtonContent use the same test.
    */
   private static final Unit scaffoldBody(Function2 content, String title, String subtitle, Function3 actions, Function0 onBack, Function3 insetContent, Composer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl)$composer;
      boolean active = composer.W($changed & 1, ($changed & 3) != 2);
      if(active) {
         long containerColor = Color2.i;
         WeakHashMap insetsCache = InsetsHolder.w;
         SystemInsets view = InsetsLookup.g(composer).l;
         LimitedInsets nestedScrollConnection = new LimitedInsets(view, 32);
         ScaffoldLayout.b(null, ComposableLambdas.L(-60728223, new TopBarLambda(title, subtitle, actions, onBack, (byte)4), composer), content, null, null, 0, containerColor, 0L, nestedScrollConnection, ComposableLambdas.L(420160492, new InsetContentLambda(insetContent, (byte)0), composer), composer, 806879280, 185);
      } else {
         composer.Z();
      }

      return Unit.a;
   }

   private static final Unit topBarContent(String title, String subtitle, Function3 actions, Function0 onBack, Composer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl)$composer;
      boolean active = composer.W($changed & 1, ($changed & 3) != 2);
      if(active) {
         // A back-button lambda is always supplied; backButtonContent decides whether anything is
         // drawn.
         SystemUiKt.SystemTopBar(title, subtitle, 0.0F, ComposableLambdas.L(1984200318, new BackButtonLambda(onBack, (byte)4), composer), actions, null, composer, 3072, 36);
      } else {
         composer.Z();
      }

      return Unit.a;
   }

   private static final Unit backButtonContent(Function0 onBack, Composer $composer, int $changed) {
      ComposerImpl composer = (ComposerImpl)$composer;
      boolean active = composer.W($changed & 1, ($changed & 3) != 2);
      if(active) {
         // A null onBack takes the branch that draws nothing, so no button appears. Each branch
         // calls f0 with its own key before the shared r(false).
         if(onBack != null) {
            composer.f0(-148972159);
            SystemUiKt.SystemIconButton_hYmLsZ8(ScheduleFocusEffect.C(), "\u8fd4\u56de", onBack, 0L, false, false, null, composer, 48, 120);
         } else {
            composer.f0(-324762876);
         }

         composer.r(false);
      } else {
         composer.Z();
      }

      return Unit.a;
   }

   /**
    * Mask 19 covers bit values 1, 2 and 16. With the insets slot at 2, bit 16 set and bit 0 clear,
    * the masked value equals 18 and the second argument of composer.W is false.
    */
   private static final Unit insetBody(Function3 insetContent, InnerPadding contentWindowInsets, Composer $composer, int $changed) {
      contentWindowInsets.getClass();
      if(($changed & 6) == 0) {
         $changed |= ((ComposerImpl)$composer).g(contentWindowInsets)?4:2;
      }

      ComposerImpl composer = (ComposerImpl)$composer;
      boolean active = composer.W($changed & 1, ($changed & 19) != 18);
      if(active) {
         float top = contentWindowInsets.d();
         float bottom = contentWindowInsets.c();
         // Keep the bottom padding at least as tall as the app overlay.
         DpValue reservedBottomInset = (DpValue)RangeUtils.C(new DpValue(bottom), (Comparable)composer.k(GlassCompatKt.getLocalAppOverlayBottomInset()));
         // insetContent receives padding with 0 in the first and third positions, the top value,
         // and the bottom taken from reservedBottomInset. Its $changed is 0.
         insetContent.invoke(PaddingBuilder.h(0.0F, top, 0.0F, reservedBottomInset.i, 5), composer, Integer.valueOf(0));
      } else {
         composer.Z();
      }

      return Unit.a;
   }

   /**
    * The HostScope is only null-checked; content runs with 6 unless $changed & 17 equals 16.
    */
   private static final Unit contentBody(Function2 content, HostScope it, Composer $composer, int $changed) {
      it.getClass();
      ComposerImpl composer = (ComposerImpl)$composer;
      boolean active = composer.W($changed & 1, ($changed & 17) != 16);
      if(active) {
         content.invoke(composer, Integer.valueOf(6));
      } else {
         composer.Z();
      }

      return Unit.a;
   }

   /**
    * restartChanged is not used. The stored $changed, with bit 0 set, goes through ChangedFlags.Z,
    * and the stored $default is reused unchanged.
    */
   private static final Unit recomposeScaffold(String title, CoroutineContextElement modifier, String subtitle, Function0 onBack, Function3 actions, Function2 content, Function3 insetContent, int $changed, int $default, Composer $composer, int restartChanged) {
      GlassPageScaffold(title, modifier, subtitle, onBack, actions, content, insetContent, $composer, ChangedFlags.Z($changed | 1), $default);
      return Unit.a;
   }

   /**
    * Each invoke method passes its arguments unchanged to the private method of the same name
    * without the invoke prefix. Within this class, only invokeRecomposeScaffold is called, by the
    * restart lambda.
    */
   public static Unit invokeContentBody(ComposableBlock content, HostScope scope, Composer $composer, int $changed) {
      return contentBody(content, scope, $composer, $changed);
   }

   public static Unit invokeInsetBody(Function3 insetContent, InnerPadding contentWindowInsets, Composer $composer, int $changed) {
      return insetBody(insetContent, contentWindowInsets, $composer, $changed);
   }

   public static Unit invokeRecomposeScaffold(String title, CoroutineContextElement modifier, String subtitle, Function0 onBack, Function3 actions, Function2 content, Function3 insetContent, int $changed, int $default, Composer $composer, int restartChanged) {
      return recomposeScaffold(title, modifier, subtitle, onBack, actions, content, insetContent, $changed, $default, $composer, restartChanged);
   }

   public static Unit invokeTopBarContent(String title, String subtitle, Function3 actions, Function0 onBack, Composer $composer, int $changed) {
      return topBarContent(title, subtitle, actions, onBack, $composer, $changed);
   }

   public static Unit invokeBackButtonContent(Function0 onBack, Composer $composer, int $changed) {
      return backButtonContent(onBack, $composer, $changed);
   }

   public static Unit invokeScaffoldBody(Function2 content, String title, String subtitle, Function3 actions, Function0 onBack, Function3 insetContent, Composer $composer, int $changed) {
      return scaffoldBody(content, title, subtitle, actions, onBack, insetContent, $composer, $changed);
   }
}
