/*
 * Lists the academic system types with the string id used in school configuration and a serial
 * flag. Companion.fromId scans the constants in declaration order and returns the first whose id
 * equals the argument, or null when none does, including for a null argument.
 */
package com.dalberen.course.academic;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public enum AcademicSystem {
    ZF("zf", false),
    ZF_OLD("zf_old", true),
    QZ("qz", true),
    QZ_OLD("qz_old", true),
    AUTO("auto", true),
    LEGACY_ZF("legacy_zf", false);

    private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
    public static final Companion Companion = new Companion(null);
    private final String id;
    private final boolean serial;

    AcademicSystem(String id, boolean serial) {
        this.id = id;
        this.serial = serial;
    }

    public static EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getId() {
        return this.id;
    }

    public final boolean getSerial() {
        return this.serial;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * The match is exact and case-sensitive: "zf" returns ZF, but "ZF" returns null.
         */
        public final AcademicSystem fromId(String id) {
            for (AcademicSystem academicSystem : AcademicSystem.values()) {
                if (Intrinsics.areEqual(academicSystem.getId(), id)) {
                    return academicSystem;
                }
            }
            return null;
        }
    }
}
