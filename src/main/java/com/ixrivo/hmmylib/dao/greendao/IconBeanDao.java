/*
 * Maps IconBean to the ICON_BEAN table: it builds the table SQL, binds an entity's fields to
 * statement parameters, reads cursor rows back into entities and writes generated ids back after
 * insert. Column order id, IMG_KEY, IMG_VALUE is shared by the Properties ordinals, the CREATE
 * statement, the 1-based bind indexes and the cursor offsets, so all four have to change together.
 */
package com.ixrivo.hmmylib.dao.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;

import com.ixrivo.hmmylib.dao.IconBean;

// Written by hand in the form greenDAO 3.3.0's generator produces.
/** 
 * DAO for table "ICON_BEAN".
*/
public class IconBeanDao extends AbstractDao<IconBean, Long> {

    public static final String TABLENAME = "ICON_BEAN";

    /**
     * Properties of entity IconBean.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The fourth argument marks the primary key, and "_id" is the column name Android cursor
         * helpers expect.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property ImgKey = new Property(1, String.class, "imgKey", false, "IMG_KEY");
        public final static Property ImgValue = new Property(2, String.class, "imgValue", false, "IMG_VALUE");
    }


    public IconBeanDao(DaoConfig config) {
        super(config);
    }
    
    public IconBeanDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ICON_BEAN\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IMG_KEY\" TEXT UNIQUE ," + // 1: imgKey
                "\"IMG_VALUE\" TEXT);"); // 2: imgValue
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ICON_BEAN\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, IconBean entity) {
        // Null fields are skipped rather than bound, so old bindings are cleared first; otherwise
        // a reused statement would keep the previous entity's values, and unbound parameters
        // become SQL NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves _id as NULL, and SQLite then assigns the next AUTOINCREMENT value.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imgKey = entity.getImgKey();
        if (imgKey != null) {
            stmt.bindString(2, imgKey);
        }
 
        String imgValue = entity.getImgValue();
        if (imgValue != null) {
            stmt.bindString(3, imgValue);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, IconBean entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String imgKey = entity.getImgKey();
        if (imgKey != null) {
            stmt.bindString(2, imgKey);
        }
 
        String imgValue = entity.getImgValue();
        if (imgValue != null) {
            stmt.bindString(3, imgValue);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the cursor row, so the key is column
        // offset+0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public IconBean readEntity(Cursor cursor, int offset) {
        // Each column is checked with isNull first, because getLong on a NULL would return 0
        // instead of null.
        IconBean entity = new IconBean( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // imgKey
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2) // imgValue
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, IconBean entity, int offset) {
        // Fills an existing entity in place instead of making a new one, reading the same columns
        // as the constructor version.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setImgKey(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setImgValue(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(IconBean entity, long rowId) {
        // Stores the SQLite row id in the entity after insert, so a later update or delete of the
        // same object targets its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(IconBean entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(IconBean entity) {
        // An entity with no id has not been inserted yet and cannot be updated or deleted by key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO update calls on this table.
        return true;
    }
    
}
