/*
 * Loads three native libraries on first use and exposes two native crypto initialisers.
 */
package com.ws1.xsw.crypto

import androidx.annotation.Keep

@Keep
object Crypto {
    init {
        System.loadLibrary("xsw_crypto")
        System.loadLibrary("crypto")
        System.loadLibrary("ssl")
    }

    external fun initCryptoAuto()
    external fun initCrypto(libDir: String)
}
