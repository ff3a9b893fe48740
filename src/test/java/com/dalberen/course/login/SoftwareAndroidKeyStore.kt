/*
 * Registers a JCA provider under the name the platform key store uses, so that code asking for
 * that key store and for its EC key-pair generator runs under Robolectric. Generator reads the
 * alias from the spec passed to initialize, makes a P-256 pair with Bouncy Castle and files it in
 * the shared keys map. Store reads, lists and deletes entries of that same map. install must run
 * before any getInstance call that names the provider, and initialize must come before
 * generateKeyPair.
 */
package com.dalberen.course.login

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyPairGeneratorSpi
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.security.spec.ECGenParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap

/**
 * The "AndroidKeyStore" provider for tests: Robolectric has none. Keys are made in software by
 * the JDK and kept in memory under their alias; nothing asks for the user's authentication, which
 * the biometric prompt of the test stands for.
 */
object SoftwareAndroidKeyStore {
    /**
     * Shared by every Store and Generator the provider hands out, so a key generated through one
     * generator is visible to any key store opened later. Entries stay for as long as this object
     * lives, unless they are deleted.
     */
    private val keys = ConcurrentHashMap<String, KeyPair>()

    fun install() {
        // Makes install idempotent: a second call, for example from another test, keeps the
        // registered provider instead of adding a duplicate.
        if (Security.getProvider(NAME) != null) return
        Security.addProvider(object : Provider(NAME, "1.0", "software keys for tests") {
            init {
                // newInstance is overridden so the provider builds each engine directly rather
                // than by reflection on the class name.
                putService(object : Service(this, "KeyStore", NAME, Store::class.java.name, null, null) {
                    override fun newInstance(constructorParameter: Any?): Any = Store()
                })
                putService(object : Service(this, "KeyPairGenerator", "EC", Generator::class.java.name, null, null) {
                    override fun newInstance(constructorParameter: Any?): Any = Generator()
                })
            }
        })
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored. Only the private half of the pair is returned, and an unknown
         * alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]?.private
        /**
         * No certificates are kept, so callers get neither a certificate chain nor a public key
         * through the store.
         */
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Entries can only come from Generator; importing a key or a certificate throws.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * Copies the keys first, so later changes to the map do not affect the enumeration.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        /**
         * KeyStore.load must still be called before use, as with any JDK key store; here it does
         * nothing and keeps the entries in memory.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }

    /** Takes the alias from the KeyGenParameterSpec (read by reflection: each Robolectric sandbox has its own class). */
    class Generator : KeyPairGeneratorSpi() {
        private var alias = ""

        override fun initialize(keysize: Int, random: SecureRandom?) = Unit

        override fun initialize(params: AlgorithmParameterSpec, random: SecureRandom?) {
            // A spec with no public getKeystoreAlias method makes getMethod throw
            // NoSuchMethodException.
            alias = params.javaClass.getMethod("getKeystoreAlias").invoke(params) as String
        }

        /**
         * Each call makes a fresh pair on the named curve secp256r1 and stores it under the alias
         * from the last initialize, replacing any pair already kept under that alias.
         */
        override fun generateKeyPair(): KeyPair =
            KeyPairGenerator.getInstance("EC", org.bouncycastle.jce.provider.BouncyCastleProvider()).apply { initialize(ECGenParameterSpec("secp256r1")) }.generateKeyPair().also { keys[alias] = it }
    }

    private const val NAME = "AndroidKeyStore"
}
