/*
 * Adapts an Android SQLiteStatement to SqlStatement and passes it to StatementBase. Insert,
 * execute and update/delete calls go straight to the statement: executeInsert returns the new row
 * id or -1, and executeUpdateDelete returns the number of affected rows.
 */
package unnamed;

import android.database.sqlite.SQLiteStatement;

public final class SqliteStatementWrapper extends StatementBase implements SqlStatement {

    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    @Override
    public final long executeInsert() {
        return statement.executeInsert();
    }

    @Override
    public final void execute() {
        statement.execute();
    }

    @Override
    public final int executeUpdateDelete() {
        return statement.executeUpdateDelete();
    }
}
