// Stand-in for androidx.security:security-crypto-ktx (not served): its factory functions, handed on to the served security-crypto builders.
package androidx.security.crypto

import android.content.Context
import java.io.File

/**
 * The default master key (AES-256 GCM) in the Android key store.
 */
fun MasterKey(context: Context): MasterKey =
    MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build()

/**
 * An [EncryptedFile] over [file], its content encrypted with a key kept under [masterKey].
 */
fun EncryptedFile(context: Context, file: File, masterKey: MasterKey): EncryptedFile =
    EncryptedFile.Builder(context, file, masterKey, EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB).build()
