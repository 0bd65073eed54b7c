/*
 * A schema migration between the given versions that adds a nullable trace_tag text column,
 * defaulting to NULL, to the WorkSpec table.
 */
package unnamed;

public final class AddTraceTagMigration extends SchemaMigration {
    public AddTraceTagMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(DatabaseConnection database) {
        DatabaseHelpers.execSql(database, "ALTER TABLE `WorkSpec` ADD COLUMN `trace_tag` TEXT DEFAULT NULL");
    }
}
