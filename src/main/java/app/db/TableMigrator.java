package app.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.j256.ormlite.db.DatabaseType;
import com.j256.ormlite.field.FieldType;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.DatabaseTableConfig;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import logging.Logger;

/**
 * Brings an existing table up to the fields of its ORMLite class when the schema version rises.
 */
public class TableMigrator {

    public enum MigrationType {
        /** adds the columns the class has and the table lacks; existing rows keep their data */
        ADD
    }

    /**
     * A table that does not exist yet is created whole. A failure is only printed.
     */
    public static <T> void migrate(SQLiteDatabase db, ConnectionSource connectionSource, Class<T> clazz, MigrationType type) {
        if (type != MigrationType.ADD) {
            return;
        }
        try {
            DatabaseType databaseType = connectionSource.getDatabaseType();
            DatabaseTableConfig<T> tableConfig = DatabaseTableConfig.fromClass(connectionSource, clazz);
            String tableName = tableConfig.getTableName();

            StringBuilder escaped = new StringBuilder();
            databaseType.appendEscapedEntityName(escaped, tableName);
            Set<String> columns = new HashSet<String>();
            Cursor cursor = db.rawQuery("PRAGMA table_info(" + escaped + ")", null);
            try {
                int nameIndex = cursor.getColumnIndex("name");
                while (cursor.moveToNext()) {
                    columns.add(cursor.getString(nameIndex));
                }
            } finally {
                cursor.close();
            }

            if (columns.isEmpty()) {
                TableUtils.createTable(connectionSource, clazz);
                return;
            }

            for (FieldType fieldType : tableConfig.getFieldTypes(databaseType)) {
                if (fieldType.isForeignCollection() || columns.contains(fieldType.getColumnName())) {
                    continue;
                }
                // The column definition is the one CREATE TABLE would use for this field.
                StringBuilder sql = new StringBuilder("ALTER TABLE ").append(escaped).append(" ADD COLUMN ");
                List<String> unused = new ArrayList<String>();
                databaseType.appendColumnArg(tableName, sql, fieldType, unused, unused, unused, unused);
                Logger.log("DATA", "migrate::" + sql);
                db.execSQL(sql.toString());
            }
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (android.database.SQLException e) {
            e.printStackTrace();
        }
    }
}
