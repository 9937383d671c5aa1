package com.oblera.pulse.tracker.internal.repository;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.ForeignKey;
import androidx.room.Ignore;
import androidx.room.Index;
import androidx.room.PrimaryKey;

import com.oblera.pulse.tracker.internal.utils.TextUtils;

import java.nio.charset.Charset;

@Entity(tableName= Event.TABLE_NAME,
        foreignKeys={
                @ForeignKey(entity= Identity.class,
                        parentColumns="_id",
                        childColumns= Event.COLUMN_IDENTITY_REF,
                        onDelete=ForeignKey.CASCADE)
        },
        indices={@Index(Event.COLUMN_IDENTITY_REF)})
public class Event {

    static final String TABLE_NAME = "Event";
    // Charset passed to TextUtils.getByteLength for the cached length.
    public static final Charset EVENT_CHARSET = Charset.forName("UTF-8");
    static final String COLUMN_ID = "_id";
    static final String COLUMN_BODY = "body";
    static final String COLUMN_IDENTITY_REF = "identity_ref";
    static final String COLUMN_READY = "ready";

    // An id of 0 means "not yet stored": the insertion adapter binds nullif(id, 0), letting SQLite
    // assign the next key.
    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name=COLUMN_ID)
    public final long id;

    @NonNull
    @ColumnInfo(name=COLUMN_BODY)
    public final String body;

    // Marked @Ignore, so this field has no column and is derived from body on every construction.
    @Ignore
    private final int length;

    // EventDao.insert sends an event whose id and identity are both 0 to insertBody, which fills
    // this column from the newest Identity row.
    @ColumnInfo(name=COLUMN_IDENTITY_REF)
    public final long identity;

    @ColumnInfo(name=COLUMN_READY)
    public final boolean isReady;

    public Event(long id, @NonNull String body, long identity, boolean isReady) {
        this.id = id;
        this.body = body;
        this.length = TextUtils.getByteLength(body, EVENT_CHARSET);
        this.identity = identity;
        this.isReady = isReady;
    }

    @SuppressWarnings("SimplifiableIfStatement")
    @Override
    public boolean equals(@Nullable Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        Event event = (Event) o;

        if (id != event.id) return false;
        if (identity != event.identity) return false;
        if (isReady != event.isReady) return false;
        // length derives from body, so this check cannot disagree when the bodies match. It just
        // rejects cheaply before the full string comparison.
        if (length != event.length) return false;
        return body.equals(event.body);

    }

    // Returns the value cached at construction. It never changes, since body is final.
    public int getJsonLength() {
        return length;
    }

    @Override
    public int hashCode() {
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + body.hashCode();
        result = 31 * result + (int) (identity ^ (identity >>> 32));
        result = 31 * result + (isReady ? 1 : 0);
        result = 31 * result + length;
        return result;
    }

    @Override
    public String toString() {
        return "Event{" +
                "id=" + id +
                ", body='" + body + '\'' +
                ", identity=" + identity +
                ", isReady=" + isReady +
                ", length=" + length +
                '}';
    }
}
