/*
 * Inserts the given rows through the holder's inserter inside a transaction on the holder's
 * database, and returns the insert result.
 */
package unnamed;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TransactionalCallable implements Callable {
   public final RowsDao holder;
   public final ArrayList rows;

   public TransactionalCallable(RowsDao holder, ArrayList rows) {
      this.holder = holder;
      this.rows = rows;
   }

   @Override
   public final Object call() {
      RowsDao holder = this.holder;
      AppDatabase database = holder.database;
      database.beginTransaction();
      InsertResult result;
      try {
         result = holder.inserter.insert(this.rows);
         // Marked successful only after the insert returns, so if the insert throws, the
         // transaction ends without being committed.
         database.setTransactionSuccessful();
      } finally {
         // Always runs, so a failed insert still closes the transaction before the exception
         // propagates.
         database.endTransaction();
      }
      return result;
   }
}
