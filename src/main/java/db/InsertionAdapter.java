/*
 * Inserts one row. It takes a statement from SharedStatement.acquire, lets the subclass bind the
 * value and runs executeInsert. The finally block hands the statement back to release even when
 * bind or the insert throws.
 */
package db;

import androidx.room.RoomDatabase;

import sqlite.SqlStatement;

public abstract class InsertionAdapter<T> extends SharedStatement {
    public InsertionAdapter(RoomDatabase database) {
        super(database);
    }

    protected abstract void bind(SqlStatement statement, T value);

    public final void insert(T value) {
        SqlStatement statement = this.acquire();
        try {
            this.bind(statement, value);
            statement.executeInsert();
            return;
        } finally {
            this.release(statement);
        }
    }

}
