/*
 * Owns the observable list of portal entries; getEntries returns that same list, so callers mutate
 * it in place.
 */
package com.dalberen.course.ui.system;

import androidx.compose.runtime.snapshots.SnapshotStateList;

public final class GlassPortalState {

   private final SnapshotStateList entries = new SnapshotStateList();


   public final SnapshotStateList getEntries() {
      return this.entries;
   }
}
