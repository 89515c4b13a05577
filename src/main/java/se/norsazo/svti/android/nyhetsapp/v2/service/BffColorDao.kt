package se.norsazo.svti.android.nyhetsapp.v2.service

interface BffColorDao {
    fun insertAll(vararg bffColor: BffColor)

    fun delete(vararg bffColor: BffColor)

    fun deleteAll()

    /**
     * Returns null when no stored color has this keyId.
     */
    fun findByKeyId(keyId: String) : BffColor?
}
