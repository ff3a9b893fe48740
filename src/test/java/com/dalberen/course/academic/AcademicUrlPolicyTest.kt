/*
 * Pins AcademicUrlPolicy.isAllowed, which takes a URL, the scheme it must use and a list of
 * allowed host or host:port entries. It answers true only when the URL matches both the scheme and
 * an entry.
 */
package com.dalberen.course.academic

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class AcademicUrlPolicyTest {
    /**
     * The second entry allows port 8080 only, so 9090 on the same address is refused.
     */
    private val allowed = listOf("jwglxt.buct.edu.cn", "127.0.0.1:8080")

    @Test
    fun acceptsOnlyListedHostsAndPorts() {
        // Host comparison ignores case.
        assertTrue(AcademicUrlPolicy.INSTANCE.isAllowed("https://JWGLXT.buct.edu.cn/xsxk", "https", allowed))
        assertTrue(AcademicUrlPolicy.INSTANCE.isAllowed("http://127.0.0.1:8080/", "http", allowed))
        assertFalse(AcademicUrlPolicy.INSTANCE.isAllowed("https://evil.example/xsxk", "https", allowed))
        assertFalse(AcademicUrlPolicy.INSTANCE.isAllowed("http://127.0.0.1:9090/", "http", allowed))
        // An empty list allows nothing.
        assertFalse(AcademicUrlPolicy.INSTANCE.isAllowed("https://jwglxt.buct.edu.cn/", "https", emptyList()))
    }

    @Test
    fun refusesPlainHttpUnderHttpsUserInfoAndBadUrls() {
        // Plain http is refused when https is required. User info, other schemes and a host
        // containing a space are refused as well.
        assertFalse(AcademicUrlPolicy.INSTANCE.isAllowed("http://jwglxt.buct.edu.cn/", "https", allowed))
        assertFalse(AcademicUrlPolicy.INSTANCE.isAllowed("https://u:p@jwglxt.buct.edu.cn/", "https", allowed))
        assertFalse(AcademicUrlPolicy.INSTANCE.isAllowed("ftp://jwglxt.buct.edu.cn/", "https", allowed))
        assertFalse(AcademicUrlPolicy.INSTANCE.isAllowed("https://bad host/", "https", allowed))
    }
}
