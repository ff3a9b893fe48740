/*
 * Maps a GlassDeviceProfile to a GlassPerformanceTier. SDK below 31 yields Material; a low-RAM
 * device or any x86 or x86_64 ABI yields Balanced; everything else yields Full.
 */
package com.dalberen.course.ui.system;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class GlassPerformancePolicy {

   public static final int $stable = 0;
   private static final int MIN_BACKDROP_SDK = 31;
   public static final GlassPerformancePolicy INSTANCE = new GlassPerformancePolicy();


   private GlassPerformancePolicy() {
   }

   public final GlassPerformanceTier resolve(GlassDeviceProfile profile) {
      profile.getClass();
      // SDK 33 with only arm64-v8a and no low-RAM flag gives Full, and the same profile with
      // x86_64 listed gives Balanced. SDK 30 returns Material before the ABIs are read.
      if(profile.getSdkInt() < 31) {
         return GlassPerformanceTier.Material;
      }

      List<String> supportedAbis = profile.getSupportedAbis();
      boolean hasX86Abi = false;
      if(supportedAbis == null || !supportedAbis.isEmpty()) {
         for(String abi : supportedAbis) {
            if(Intrinsics.areEqual(abi, "x86") || Intrinsics.areEqual(abi, "x86_64")) {
               hasX86Abi = true;
               break;
            }
         }
      }

      if(!profile.isLowRamDevice() && !hasX86Abi) {
         return GlassPerformanceTier.Full;
      }
      return GlassPerformanceTier.Balanced;
   }
}
