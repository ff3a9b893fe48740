package com.dalberen.course.ui.system;

import unnamed.StateList;

/**
 * Open portal entries kept in an observable list so adding or removing one recomposes the host.
 */
public final class GlassPortalState {

   private final StateList entries = new StateList();


   public final StateList getEntries() {
      return this.entries;
   }
}
