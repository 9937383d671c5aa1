package io.github.ixmerex.security.crypto

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesSerializer
import androidx.datastore.preferences.core.emptyPreferences
import androidx.security.crypto.EncryptedFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import okio.buffer
import okio.sink
import okio.source
import java.io.File

/**
 * A preferences DataStore whose file is encrypted through the [EncryptedFile] that [produceFile]
 * gives. The file is produced here, so a key store that fails throws from this call.
 */
fun PreferenceDataStoreFactory.createEncrypted(produceFile: () -> EncryptedFile): DataStore<Preferences> =
    EncryptedPreferenceDataStore(produceFile())

private class EncryptedPreferenceDataStore(private val encryptedFile: EncryptedFile) : DataStore<Preferences> {

    // EncryptedFile refuses to write over an existing file and does not expose it, so the file is
    // read from its field to be replaced on each write.
    private val file: File = EncryptedFile::class.java.getDeclaredField("mFile")
        .apply { isAccessible = true }
        .get(encryptedFile) as File

    // Holds the previous file while a new one is written, and is restored if that write did not finish.
    private val backup = File(file.path + ".bak")

    private val mutex = Mutex()

    // Null until the file has been read.
    private val current = MutableStateFlow<Preferences?>(null)

    override val data: Flow<Preferences> = flow {
        load()
        emitAll(current.filterNotNull())
    }

    override suspend fun updateData(transform: suspend (t: Preferences) -> Preferences): Preferences =
        mutex.withLock {
            val old = current.value ?: read()
            val new = transform(old).toPreferences()
            if (new != old) write(new)
            current.value = new
            new
        }

    private suspend fun load() {
        if (current.value == null) mutex.withLock { if (current.value == null) current.value = read() }
    }

    private suspend fun read(): Preferences = withContext(Dispatchers.IO) {
        if (backup.exists()) {
            file.delete()
            backup.renameTo(file)
        }
        if (!file.exists()) {
            emptyPreferences()
        } else {
            encryptedFile.openFileInput().source().buffer().use { PreferencesSerializer.readFrom(it) }
        }
    }

    private suspend fun write(preferences: Preferences) = withContext(Dispatchers.IO) {
        if (!backup.exists()) file.renameTo(backup) else file.delete()
        try {
            encryptedFile.openFileOutput().sink().buffer().use { PreferencesSerializer.writeTo(preferences, it) }
        } catch (e: Throwable) {
            file.delete()
            throw e
        }
        backup.delete()
        Unit
    }
}
