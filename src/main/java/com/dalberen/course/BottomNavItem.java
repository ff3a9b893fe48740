/*
 * Models the app's bottom navigation bar as a fixed set of five singleton items, each pairing a
 * StartupPage with an AppSymbolSpec. The label and route are read from the page, and the icon is
 * the outline vector of the symbol, so an item holds no state beyond those two references.
 * Companion.getEntries supplies the items in the order the bar shows them.
 */
package com.dalberen.course;

import com.dalberen.course.manager.StartupPage;
import com.dalberen.course.ui.system.AppSymbolSpec;

import java.util.List;

import androidx.compose.ui.graphics.vector.ImageVector;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

public abstract class BottomNavItem {
   public static final int $stable = 0;
   public static final BottomNavItem.Companion Companion = new BottomNavItem.Companion((DefaultConstructorMarker)null);
   private final StartupPage page;
   private final AppSymbolSpec symbol;

   private BottomNavItem(StartupPage page, AppSymbolSpec symbol) {
      this.page = page;
      this.symbol = symbol;
   }

   // Accessor constructor for the nested subclasses; the marker argument is ignored.
   public BottomNavItem(StartupPage page, AppSymbolSpec symbol, DefaultConstructorMarker marker) {
      this(page, symbol);
   }

   /**
    * Always returns the outline form of the symbol, whatever the item's selection state.
    */
   public final ImageVector getIcon() {
      return this.symbol.getOutline();
   }

   public final String getLabel() {
      return this.page.getLabel();
   }

   public final StartupPage getPage() {
      return this.page;
   }

   /**
    * The route comes straight from the page, so navigation for this item follows the StartupPage's
    * route string.
    */
   public final String getRoute() {
      return this.page.getRoute();
   }

   public final AppSymbolSpec getSymbol() {
      return this.symbol;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      /**
       * Builds a new list on each call, in the order Courses, Grab, Schedule, Grades, Settings.
       * This is not the declaration order of the nested classes, and callers that iterate or index
       * the bar get this order.
       */
      public final List<BottomNavItem> getEntries() {
         return CollectionsKt.listOf(new BottomNavItem[]{BottomNavItem.Courses.INSTANCE, BottomNavItem.Grab.INSTANCE, BottomNavItem.Schedule.INSTANCE, BottomNavItem.Grades.INSTANCE, BottomNavItem.Settings.INSTANCE});
      }
   }

   public static final class Courses extends BottomNavItem {
      public static final int $stable = 0;
      /**
       * Single shared instance; the private constructor keeps it the only Courses item, so items
       * can be compared by identity.
       */
      public static final BottomNavItem.Courses INSTANCE = new BottomNavItem.Courses();

      private Courses() {
         super(StartupPage.Courses, AppSymbolSpec.Courses, (DefaultConstructorMarker)null);
      }
   }

   public static final class Grab extends BottomNavItem {
      public static final int $stable = 0;
      public static final BottomNavItem.Grab INSTANCE = new BottomNavItem.Grab();

      private Grab() {
         super(StartupPage.Grab, AppSymbolSpec.Grab, (DefaultConstructorMarker)null);
      }
   }

   public static final class Grades extends BottomNavItem {
      public static final int $stable = 0;
      public static final BottomNavItem.Grades INSTANCE = new BottomNavItem.Grades();

      private Grades() {
         super(StartupPage.Grades, AppSymbolSpec.Grades, (DefaultConstructorMarker)null);
      }
   }

   public static final class Schedule extends BottomNavItem {
      public static final int $stable = 0;
      public static final BottomNavItem.Schedule INSTANCE = new BottomNavItem.Schedule();

      private Schedule() {
         super(StartupPage.Schedule, AppSymbolSpec.Schedule, (DefaultConstructorMarker)null);
      }
   }

   public static final class Settings extends BottomNavItem {
      public static final int $stable = 0;
      public static final BottomNavItem.Settings INSTANCE = new BottomNavItem.Settings();

      private Settings() {
         // Each singleton passes the same-named page and symbol, keeping label, route and icon in
         // step.
         super(StartupPage.Settings, AppSymbolSpec.Settings, (DefaultConstructorMarker)null);
      }
   }
}
