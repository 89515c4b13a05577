package se.norsazo.svti.android.nyhetsapp.dependecy

import androidx.sqlite.db.SupportSQLiteDatabase

/**
 * Rebuilds a table with new column definitions, as SQLite can't change columns in place. Each
 * definition maps to the old column whose values it keeps, or to null for a new empty column.
 */
object DbMigrationHelper {
    fun toExisting(definition: String): Pair<String, String?> = definition to definition.substringBefore(' ')

    fun toNothing(definition: String): Pair<String, String?> = definition to null

    fun SupportSQLiteDatabase.alterTable(
        tableName: String,
        newColumns: Map<String, String?>,
        primaryKey: List<String>,
    ) {
        val newTable = "${tableName}_new"
        val columns = newColumns.keys.joinToString(", ")
        execSQL("CREATE TABLE $newTable ($columns, PRIMARY KEY(${primaryKey.joinToString(", ")}))")
        val kept = newColumns.filterValues { it != null }
        val targets = kept.keys.joinToString(", ") { it.substringBefore(' ') }
        val sources = kept.values.joinToString(", ")
        execSQL("INSERT INTO $newTable ($targets) SELECT $sources FROM $tableName")
        execSQL("DROP TABLE $tableName")
        execSQL("ALTER TABLE $newTable RENAME TO $tableName")
    }
}
