/*
 * Room entity for an article the user has saved, keyed by its path, which is also Parcelable so it
 * can travel in Android bundles and intents. writeToParcel and the private Parcel constructor must
 * handle the five fields in the same order. The constructor asserts that path and title are
 * non-null when reading.
 */
package se.norsazo.svti.android.nyhetsapp.v2.repository

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "saved_articles")
data class SavedArticle(
        @PrimaryKey
        val path: String,
        @ColumnInfo(name = "title")
        val title: String,
        @ColumnInfo(name = "section")
        val section: String?,
        @ColumnInfo(name = "isVideo")
        val isVideo: Boolean,
        @ColumnInfo(name = "imageUrl")
        val imageUrl: String?

) : Parcelable {
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(path)
        parcel.writeString(title)
        parcel.writeString(section)
        // Stored as 1 for true and 0 for false. The reader treats any non-zero value as true.
        parcel.writeInt(if (isVideo) 1 else 0)
        parcel.writeString(imageUrl)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<SavedArticle> {
        override fun createFromParcel(parcel: Parcel): SavedArticle {
            return SavedArticle(parcel)
        }

        override fun newArray(size: Int): Array<SavedArticle?> {
            return arrayOfNulls(size)
        }
    }

    /* Parcelable constructor */
    private constructor (parcel: Parcel) :
            this(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readInt() != 0,
                    parcel.readString()
            )

}
