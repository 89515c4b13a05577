/*
 * Room access for subscription rows: insert replaces any row with the same topic id and env, so it
 * both adds and updates, and reads return all rows or one env's rows.
 */
package se.norsazo.svti.android.nyhetsapp.notification

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface FirebaseSubscriptionDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(vararg subscription: FirebaseSubscription)

    @Query("SELECT * FROM FirebaseSubscription WHERE env =:env")
    fun getSubscriptions(env: Int): List<FirebaseSubscription>

    @Query("SELECT * FROM FirebaseSubscription")
    fun getAllSubscriptions(): List<FirebaseSubscription>
}
